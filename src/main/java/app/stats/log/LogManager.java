/*
 * Sends app statistics events through LogClient and keeps a locally stored queue of action beans
 * that is batch-posted over HTTP. Most upload helpers wrap uploadStatisticLog with a fixed action
 * description from StatisticsLogActionEnum. Queued actions live as a JSON list under
 * "delay_upload_actions", and cacheDelayBean appends to it and merges entries.
 * uploadMainPageStatistics posts the whole list with device fields and records the posted JSON in
 * sPostedDelayActions; uploadCallback removes those entries once the server answers with SUCCESS.
 * cacheDelayBean, clearPostedDelayBeans and uploadStatisticLog are static synchronized and share
 * the class lock, so their read-modify-write steps do not interleave.
 */
package app.stats.log;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.mall.common.enums.StateCode;
import com.gallafen.mall.common.log.bean.AppStatisticsDelayBean;
import com.gallafen.mall.common.log.enums.StatisticsLogActionEnum;
import com.gallafen.mall.common.utils.common.Utility;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.r2.diablo.arch.library.base.util.DeviceIds;
import com.gallafen.mall.common.utils.common.Utility;
import app.domain.DomainUtil;
import app.download2.AsyncHttpUtil;
import net.jalvovia.callback.TypedHttpHandler;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import com.r2.diablo.arch.library.base.util.AppChannel;
import com.r2.diablo.arch.library.base.util.DeviceInfo2;
import com.gallafen.commonlibrary.utils.StringUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class LogManager {
    /**
     * A single shared handler serves every batch post, so it acts on whatever sPostedDelayActions
     * holds when a response arrives.
     */
    public static TypedHttpHandler<Boolean> uploadCallback = new TypedHttpHandler<Boolean>(
            new TypeToken<Boolean>() {
            }.getType()) {

        @Override
        public void handleFailure(int httpCode, Header[] arg1, Throwable error,
                                  String arg3, Boolean arg) {
            // Failure only logs; the queued actions stay stored and are sent again with the next
            // uploadMainPageStatistics call.
            LogUtil.i("LogManager", "--uploadStatisticLog failed"
                    + (error != null ? error.getMessage(): ""));

        }

        @Override
        public void handleSuccess(int httpCode, Header[] arg1, String data, Boolean arg) {

            LogUtil.i("LogManager", "--uploadStatisticLog succ" + data + "arg3=" + arg);
            try {
                JSONObject json = new JSONObject(data);
                int stateCode = json.getInt("stateCode");
                if (StateCode.SUCCESS.getCode().intValue() == stateCode) {
                    // The posted actions are removed from the cache only when stateCode equals
                    // SUCCESS and arg is true. A null arg fails on unboxing and lands in the empty
                    // catch, as does unparsable data, so the cache stays in place.
                    if (arg) {
                        // 某些上传失败完成的，如果成功，则自动清除
                        LogUtil.d("mainPageStatistics", "clear delay_upload cache");

                        clearPostedDelayBeans();
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Holds the JSON snapshot of the list sent by the latest batch post; it is written by
     * uploadMainPageStatistics and read by clearPostedDelayBeans. volatile lets the callback
     * thread see the newest value. If a second post starts before the first response, the snapshot
     * then holds the second list.
     */
    private static volatile String sPostedDelayActions;

    /**
     * Removes from the cached list the entries that were posted in the last batch upload.
     */
    private static synchronized void clearPostedDelayBeans() {
        String posted = sPostedDelayActions;
        String result = AppContextHolder.getInstance().getStorage().
                get("delay_upload_actions", "");
        // Does nothing when no post has been recorded or the stored queue is already empty.
        if (StringUtils.isEmpty(posted) || StringUtils.isEmpty(result)) {
            return;
        }
        Gson jp = new Gson();
        Type type = new TypeToken<List<AppStatisticsDelayBean>>() {
        }.getType();
        List<AppStatisticsDelayBean> postedBeans = jp.fromJson(posted, type);
        List<AppStatisticsDelayBean> storedBeans = jp.fromJson(result, type);
        // Beans are matched by their Gson JSON text, not by equals, so two beans with identical
        // field values count as the same entry.
        List<String> postedJson = new ArrayList<String>();
        for (AppStatisticsDelayBean item : postedBeans) {
            postedJson.add(jp.toJson(item));
        }
        List<AppStatisticsDelayBean> remaining = new ArrayList<AppStatisticsDelayBean>();
        for (AppStatisticsDelayBean item : storedBeans) {
            // Each stored bean consumes at most one matching posted string, so duplicates are
            // removed only as often as they were posted, and beans cached after the post survive.
            // For example, stored [A, B, A, C] with posted [A, B] leaves [A, C].
            if (!postedJson.remove(jp.toJson(item))) {
                remaining.add(item);
            }
        }
        // An empty remainder deletes the key instead of storing an empty list, so readers fall
        // back to their empty default.
        if (remaining.isEmpty()) {
            AppContextHolder.getInstance().getStorage().
                    remove("delay_upload_actions");
        } else {
            AppContextHolder.getInstance().getStorage().
                    put("delay_upload_actions", jp.toJson(remaining));
        }
    }

    public static void saveDelayBean(AppStatisticsDelayBean delayBean) {

        // Delegates unchanged, so passing null here also wipes the whole queue.
        cacheDelayBean(delayBean);
    }

    public static void uploadUpdateLog(Context context, String packageName, String versioncode) {
        LogUtil.d("LogManager", "uploadUpdateLog");
        uploadStatisticLog(context, StatisticsLogActionEnum.UPDATE.getDesc(),
                packageName, versioncode, "");
    }

    public static void uploadRegisterFailLog(Context context) {
        LogUtil.i("LogManager", "uploadRegisterFailLog");
        uploadStatisticLog(context, StatisticsLogActionEnum.REGISTERED_MESSAGE_ERROR.getDesc(),
                "", "",
                "");
    }

    public static void uploadStartupLog(Context context) {
        LogUtil.i("LogManager", "uploadStartupLog");
        uploadStatisticLog(context, StatisticsLogActionEnum.STARTUP.getDesc(), "", "", "");
    }

    /**
     * 数据统计上传接口
     *
     * @param context 上下文
     * @param type    日志类别
     * @param name    日志表示
     * @param value   日志值
     * @param desc    日志特殊意义描述
     */
    @Deprecated
    public static synchronized void uploadStatisticLog(Context context, String type
            , String name, String value, String desc) {
        LogUtil.i("LogManager", "uploadStatisticLog--" + type);
        // Because this method is static synchronized, calls from different threads reach LogClient
        // one at a time and wait for any queue update in progress.
        LogClient.uploadStatistics(context, LogClient.MODULE_DEFAULT, type, name, value, desc);
    }

    /**
     * 进入本地游戏
     */
    public static void uploadAppHeartOrPlay(Context context, String packName) {
        LogUtil.d("LogManager", "uploadAllApps");
        uploadStatisticLog(context, StatisticsLogActionEnum.BTN_PLAY.getDesc(),
                packName, "", "");

        // Stores the current time in milliseconds, as a string, under "btn_play_last_time" after
        // the event is handed on.
        Utility.saveString(context, "btn_play_last_time"
                , System.currentTimeMillis() + "");
    }

    public static void uploadVerifyChat() {
        LogUtil.d("LogManager", "uploadVerifychat");
        // Passes a null Context, as uploadPullRefresh and uploadPageVisit also do.
        uploadStatisticLog(null, StatisticsLogActionEnum.VERIFY_CHAT.getDesc(), "",
                "", "");
    }

    /**
     * 上传游戏列表
     */
    public static void uploadAppList(Context context, String names) {
        LogUtil.d("LogManager", "uploadAllApps");
        uploadStatisticLog(context, StatisticsLogActionEnum.APPLIST.getDesc(), names, "", "");
    }

    /**
     * 保存动作日志到本地，批量上传
     *
     * @param bean 需要保存的日志
     */
    public synchronized static void cacheDelayBean(AppStatisticsDelayBean bean) {
        List<AppStatisticsDelayBean> mDelayBeans = null;
        String result = AppContextHolder.getInstance().getStorage().
                get("delay_upload_actions", "");
        // A stored value that Gson cannot parse is logged and treated as no list, so the new bean
        // then replaces the whole stored value.
        if (!StringUtils.isEmpty(result)) {
            try {
                Gson jp = new Gson();
                mDelayBeans = (List<AppStatisticsDelayBean>) jp.fromJson(result, new TypeToken<List<AppStatisticsDelayBean>>() {
                }.getType());
            } catch (RuntimeException e) {
                LogUtil.e(e);
            }
        }

        // A null bean empties the queue: the key is removed and nothing is appended.
        if (null == bean) {
            AppContextHolder.getInstance().getStorage().
                    remove("delay_upload_actions");
            return;
        } else if (mDelayBeans != null) {
            // 对Action重复的动作进行合并处理
            for (AppStatisticsDelayBean beanItem : mDelayBeans) {
                // When the new bean is also HOME_GAME_UP, the first stored HOME_GAME_UP entry is
                // removed, and its count plus one goes into
                // the new bean's a1. For example, a1 "2" becomes "3", and a null or non-numeric a1
                // becomes "1".
                if (StatisticsLogActionEnum.HOME_GAME_UP.getDesc().equals(bean.getAction())
                        && beanItem.getAction().equals(StatisticsLogActionEnum.HOME_GAME_UP.getDesc())) {
                    int times = 0;
                    try {
                        if (beanItem.getA1() != null) {
                            times = Integer.parseInt(beanItem.getA1());
                        }
                    } catch (Exception e) {
                    }
                    times++;
                    bean.setA1(times + "");
                    // The break right after the removal keeps the for-each iterator from advancing
                    // over the changed list.
                    mDelayBeans.remove(beanItem);
                    break;
                }
            }
        } else {
            // When nothing is stored yet, a fresh list is started that will hold only the new
            // bean.
            mDelayBeans = new ArrayList<AppStatisticsDelayBean>();
        }

        // The new bean always goes at the end, so a merged HOME_GAME_UP entry moves to the tail of
        // the queue.
        mDelayBeans.add(bean);

        String jsonStr = new Gson().toJson(mDelayBeans);

        // 保存到本地
        AppContextHolder.getInstance().getStorage().
                put("delay_upload_actions", jsonStr);
    }

    public static void uploadAppHeartLog(Context context) {
        LogUtil.d("LogManager", "uploadAppheartLog");
        uploadStatisticLog(context, StatisticsLogActionEnum.APPHEART.getDesc(), "", "", "");
    }

    /**
     * 上传安装日志，空参数按空字符串上传
     */
    public static void uploadInstallLog(Context context, String installStep, String downFail) {
        LogUtil.d("LogManager", "uploadInstallLog");
        String param = "";
        if (!StringUtils.isEmpty(installStep)) {
            param = installStep;
        }
        String downFailStr = "";
        if (!StringUtils.isEmpty(downFail)) {
            downFailStr = downFail;
        }

        uploadStatisticLog(context, StatisticsLogActionEnum.INSTALL.getDesc(), param,
                downFailStr, "");
    }

    /**
     * 判断上传的数据，当天已经上报过了
     */
    public static boolean isReportedToday() {
        // Formats with the default time zone and locale, so "today" turns over at local midnight.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = df.format(new Date(System.currentTimeMillis()));

        // 判断是已经上传过
        String lastDate = AppContextHolder.getInstance().getStorage()
                .get("reportDevice", "");

        // Returns true only when markReportedToday has already run on the same local calendar
        // date.
        return dateStr.equals(lastDate);
    }

    /**
     * 记录当天已上报
     */
    public static void markReportedToday() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = df.format(new Date(System.currentTimeMillis()));

        AppContextHolder.getInstance().getStorage()
                .put("reportDevice", dateStr);
    }

    /**
     * 获取所有安装的游戏信息
     */
    public static void uploadInstalledNames(Context context, List<String> nameList) {
        // A null or empty list returns before anything is saved or uploaded.
        if (nameList == null || nameList.size() == 0) {
            return;
        }
        // 保存所有游戏信息
        Utility.saveString(context, "appList", nameList.toString());
        // The saved form keeps empty names, as in "[a, , b]". The uploaded string skips them and
        // ends each name with "|", as in "a|b|".
        StringBuilder names = new StringBuilder();
        if (nameList != null && nameList.size() > 0) {
            for (int i = 0; i < nameList.size(); i++) {
                if (!StringUtils.isEmpty(nameList.get(i))) {
                    names.append(nameList.get(i)).append("|");
                }
            }
            // 上传所有游戏信息
            uploadAppList(context, names.toString());
            LogUtil.d("LogManager", "names=" + names);
        }
    }

    /**
     * JSON方式上传动作记录
     */
    public static void uploadMainPageStatistics(Context context) {
        LogUtil.i("LogManager", "uploadMainPageStatistics");
        String channelId = AppChannel.getChannelId();
        String deviceType = DeviceInfoUtil.getDeviceType(context);
        String systemVersion = Build.VERSION.RELEASE; // android systemversion
        String imei = DeviceIds.getImei();
        String imsi = DeviceIds.getImsi();
        String mac = DeviceIds.getMac();
        String uuid = Utility.getUuid();
        Point pixelPoint = DeviceInfoUtil.getScreenPixed(context);
        // A missing screen size is sent as "0x0".
        String pixels = pixelPoint != null ? (pixelPoint.x + "x" + pixelPoint.y) : "0x0";
        String utdid = DeviceInfo2.getUtdid();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("channelId", channelId);
        params.put("deviceType", deviceType);
        params.put("systemVersion", systemVersion);
        params.put("imei", imei);
        params.put("imsi", imsi);
        params.put("mac", mac);
        params.put("uuid", uuid);
        params.put("pixels", pixels);
        params.put("utdid", utdid);

        // 获取所有缓存的动作信息
        List<AppStatisticsDelayBean> mDelayBeans = null;
        String result = AppContextHolder.getInstance().getStorage().
                get("delay_upload_actions", "");
        if (!StringUtils.isEmpty(result)) {
            try {
                Gson jp = new Gson();
                mDelayBeans = (List<AppStatisticsDelayBean>) jp.fromJson(result, new TypeToken<List<AppStatisticsDelayBean>>() {
                }.getType());
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }

        // Nothing is posted when no actions are cached. The cache is not cleared here; the posted
        // entries are removed from it only through uploadCallback after a SUCCESS response.
        if (mDelayBeans == null || mDelayBeans.size() == 0) {
            return;
        }
        params.put("actionList", mDelayBeans);
        // Keeps the exact stored JSON that was sent, so the callback can later remove only these
        // entries even if more beans are cached before the response.
        sPostedDelayActions = result;

        // 上传失败不做任何处理，等待下次上传
        LogUtil.i("LogManager", "uploadMainPageStatistics params:"
                + new Gson().toJson(params));
        // Posts to the /app/Log/mainPageStatistics path of the APP domain. actionList holds the
        // bean list itself, and AsyncHttpUtil does the encoding.
        AsyncHttpUtil.post(DomainUtil.getDefaultUrl(context, DomainType.APP) +
                "/app/Log/mainPageStatistics", params, uploadCallback);
    }

    /**
     * 上传下拉刷新
     */
    public static void uploadPullRefresh(String name, String value) {
        LogUtil.d("LogManager", "uploadPullrefresh_" + name + "_" + value);

        // Concatenating with "" turns a null name or value into the text "null" instead of passing
        // null on.
        String lable = "" + name;
        String page = "" + value;
        uploadStatisticLog(null, StatisticsLogActionEnum.PULL_REFRESH.getDesc(),
                lable, page, "");
    }

    /**
     * 上传打开Activity次数（统计界面使用）
     */
    public static void uploadVisitPage(Class<?> activityClass) {
        uploadVisitPageWithParam(activityClass, "");
    }

    public static void uploadVisitPageWithParam(Class<?> activityClass, String params) {
        LogUtil.d("LogManager", "uploadVisitPage");
        // The lookup works because PageName has RUNTIME retention; a class without the annotation
        // produces no event.
        PageName pageName = activityClass.getAnnotation(PageName.class);
        if (pageName == null) {
            return;
        }
        String pageNameStr = pageName.value();
        // The event key is "biz_" plus the annotation value, and the value of Utility.getUuid()
        // goes in the name slot. It uses the application context from AppContextHolder rather than
        // a caller-supplied one.
        LogClient.uploadStatistics(AppContextHolder.getInstance().getContext(), LogClient.MODULE_DEFAULT,
                "biz_" + pageNameStr, Utility.getUuid(), "", params);
    }

    public static void uploadOnlineChat() {
        LogUtil.d("LogManager", "uploadOnlinechat");
        uploadStatisticLog(AppContextHolder.getInstance().getContext(),
                StatisticsLogActionEnum.ONLINE_CHAT.getDesc(),
                "", "", "");
    }

    /**
     * 上传页面信息
     */
    public static void uploadPageVisit(String page, String id) {
        LogUtil.d("LogManager", "uploadVisitPage");
        String uuid = Utility.getUuid();
        // Uses the same "biz_" key scheme as uploadVisitPageWithParam, but takes the page as a
        // string and puts id in the desc slot.
        uploadStatisticLog(null, "biz_" + page, uuid, "", id);
    }
}
