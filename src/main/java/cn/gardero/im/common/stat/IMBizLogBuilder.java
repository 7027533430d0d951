/*
 * Builds one log item through chained put calls that normalise keys to the report's "ac_" names,
 * then hands the work to BizLog's executor. commit() drops forbidden items, sends actions starting
 * with "ad_" through the real-time path, and otherwise enriches and commits the item. An item that
 * carries a recid also gets a clone with a "recsys_" action uploaded in real time. beforeCommit
 * adds shared context (time, session id, network, account, device and client info) and runs the
 * optional global transformer before the unique log id is made.
 */
package cn.gardero.im.common.stat;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;

import androidx.annotation.NonNull;

import cn.gardero.im.api.AccountManager;
import cn.gardero.im.common.env.Env;
import cn.gardero.im.common.environment.ActivityStatusManager;
import cn.gardero.im.common.network.NetworkComponent;
import cn.gardero.im.common.network.state.NetworkStateManager;
import cn.gardero.im.common.util.DeviceUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Android 端关键 key 列表
 */
public class IMBizLogBuilder {

    /**
     * Filter used by every constructor that takes none; it maps Bundle keys through filterKey.
     */
    public static final BizLogBundleKeyFilter sDefaultFilter = new DefaultBizLogBundleKeyFilter();
    /**
     * Built once by getClientInfo with double-checked locking; volatile so that other threads see
     * the finished map.
     */
    public static volatile Map<String, String> sClientInfo;
    /**
     * Global hook run in beforeCommit after the shared fields are added and before the unique log
     * id, so it can still change ac_action.
     */
    public static BizLogTransformer sTransformer;
    public final BizLogItem mLogItem;
    /**
     * Used only for Bundle keys in put(Bundle); when it is null, Bundle keys go straight to
     * put(key, value), which still applies transformKey.
     */
    public final BizLogBundleKeyFilter mBundleKeyFilter;

    public static final String KEY_ACTION = "action"; // 事件，点击为 tap，展示为 show，跳转页面到为 push，其他操作自行定义
    public static final String KEY_RECID = "recid"; // 数据游标
    public static final String KEY_GUID = "guid"; // 事件Id + rec_id + 1000000000 ->md5，同一次事件需要保持唯一，不同事件ActivityId唯一

    public static final String KEY_ADDRESS = "address"; // 用户地址
    public static final String KEY_CODE = "code"; // 服务端返回 code
    public static final String KEY_MESSAGE = "message"; // 服务端返回 message
    public static final String KEY_FROM = "from"; // 入口区分：推荐流 home_recommend，关注流 home_attention，频道流 tag + 具体分类，靠近搜索栏的推荐为 home_search，搜索商品结果为 search_result，搜索达人结果为 search_staff
    public static final String KEY_PAGE = "page"; // 页面名称，搜索页为 search，自定义页面为 home_col_detail，详情页直接使用 product_detail,  activity_detail FM floorId channel_childChannel
    public static final String KEY_COLUMN = "column"; // 模块名称，首页tab模型为floor_首页tab，频道tab为floor_频道tab
    /**
     * Same value as KEY_COLUMN; KEY_POS and KEY_ELE likewise equal KEY_POSITION and KEY_ELEMENT.
     */
    public static final String KEY_COL = "column";
    public static final String KEY_ELEMENT = "element"; // 点击元素名称，楼层为floor tabName，搜索历史词为 keyword + 具体点击的词，搜索热词为 hot_search + 点击的词，商品为 product_pid,自定义列表为 商品名称
    public static final String KEY_POSITION = "position"; // 列表一维位置从0开始累加
    public static final String KEY_POS = "position";
    public static final String KEY_ELE = "element";
    public static final String KEY_COUNT = "count"; // 展示的数量，单点为1，曝光为N
    public static final String KEY_DATA_TYPE = "data_type"; // 当前上报数据内容物 /u_tie /product

    public static final String KEY_CHAT_TYPE = "chat_type"; // 会话类型，CHAT_TYPE #IMConstants
    public static final String KEY_SESSION_ID = "session_id"; // 会话 ID
    public static final String KEY_GROUP_ID = "group_id"; // 群 ID
    public static final String KEY_MESSAGE_INDEX = "message_index"; // 消息位置 从1开始
    public static final String KEY_SENDER_APP_UID = "sender_app_uid"; // 发送人 appUid
    public static final String KEY_TARGET_ID = "target_id"; // 目标 Id
    public static final String KEY_SUCCESS = "success"; // 是否成功
    public static final String KEY_EVENT_TYPE = "event_type"; // 事件 1 开始接口调用 2 结束接口调用
    public static final String KEY_COST_TIME = "cost_time"; // 接口耗时
    public static final String KEY_TYPE = "type";
    public static final String KEY_CHAIN_ID = "chain_id";
    public static final String KEY_RECEIVED = "received";
    public static final String KEY_SEND_TIME = "send_time";
    public static final String KEY_SEQ_NO = "seq_no";

    public static final String KEY_MODULE = "module"; // 功能模块划分,新模块需要扩展 MODULE#IMConstants
    public static final String KEY_MODULE_NAME = "module_name"; // 功能模块划分,新模块需要扩展 MODULE#IMConstants
    public static final String KEY_PAGE_NAME = "page_name"; // 自用
    public static final String KEY_COLUMN_NAME = "column_name"; // 自用
    public static final String KEY_COLUMN_POSITION = "column_position"; // 自用
    public static final String KEY_ELEMENT_NAME = "column_element_name"; // 自用
    public static final String KEY_FROM_COLUMN = "from_column"; // 自用
    public static final String KEY_FROM_COLUMN_POSITION = "from_column_position"; // 自用
    public static final String KEY_RECENT_ROOT = "recent_root"; // activity root名称

    public static final String KEY_AC_CODE = "ac_code";/*服务器返回的错误码*/
    public static final String KEY_AC_MESSAGE = "ac_message"; /*代码异常崩溃信息*/
    public static final String KEY_AC_MODULE = "ac_module";

    public static final String KEY_AC_GO_BACK = "ac_go_back";

    public static final String KEY_AC_CT = "ac_ct"; // 模块名称，商品列表为 products_list，活动列表流为 activity_list...,feeds流等中台都会内置具体的flutter页面,这个ct就是这个flutter页面的名称，前端可以不设置
    public static final String KEY_AC_PAGE = "ac_page"; // 页面名称，搜索页为 search，自定义页面为 home_col_detail，详情页直接使用 product_detail, activity_detail
    public static final String KEY_AC_COLUMN = "ac_column"; // 模块名称，首页tab模型为floor_首页tab，频道tab为floor_频道，其余都需要
    public static final String KEY_AC_POSITION = "ac_position"; // 第一维度的位置
    public static final String KEY_AC_ELEMENT = "ac_element"; // 点击物料id 例如banner，则为bannerId，商品为productId，楼层若无法使用itemId或者bannerId，则format为productId1, productId2

    public static final String KEY_TRACE_ID = "trace_id";
    public static final String KEY_AC_TRACE = "ac_trace"; // 埋点链路 uuid

    public static final String KEY_AC_ACTION = "ac_action"; // 'open'进入页面，'close' 退出页面，'tap' 点击事件，'expose' 曝光事件
    public static final String KEY_AC_SOURCE = "ac_source";// 进入页面的来源， floor_首页楼层名，message_会话Id,home_精选
    public static final String KEY_AC_REPORT_TIME = "ac_report_time"; // 上报时间戳
    public static final String KEY_AC_COST_TIME = "ac_cost_time"; // 耗时

    public static final String KEY_AC_FROM = "ac_from"; // 自引用场景
    public static final String KEY_AC_TIME = "ac_time"; // 日志生成时间
    public static final String KEY_AC_SESSION_ID = "ac_session_id";

    public static final String KEY_AD_POSITION = "ad_position";
    public static final String KEY_AD_MATERIAL = "ad_material";

    public static final String KEY_OTHER = "other";
    public static final String KEY_1 = "k1";
    public static final String KEY_2 = "k2";
    public static final String KEY_3 = "k3";
    public static final String KEY_4 = "k4";
    public static final String KEY_5 = "k5";
    public static final String KEY_6 = "k6";
    public static final String KEY_7 = "k7";
    public static final String KEY_8 = "k8";
    public static final String KEY_9 = "k9";
    public static final int MAX_FROM = 4;


    public interface BizLogBundleKeyFilter {
        String filterBundleKey(String key);
    }

    public interface BizLogTransformer {
        void beforeCommit(@NonNull IMBizLogBuilder builder);
    }

    /**
     * Enum singleton holding one random id, created on first use and written as ac_session_id on
     * every enriched log.
     */
    public enum Lazy {
        INSTANCE;
        public final String SESSION_ID = UUID.randomUUID().toString();
    }

    public static class DefaultBizLogBundleKeyFilter implements BizLogBundleKeyFilter {
        @Override
        public String filterBundleKey(String key) {
            return filterKey(key);
        }
    }

    /**
     * The given string is passed to newItem as the alias and is also stored as ac_action; the log
     * type is "stat".
     */
    public static IMBizLogBuilder make(String logAlias) {
        return new IMBizLogBuilder(logAlias, "stat");
    }

    public static IMBizLogBuilder make(BizLogBundleKeyFilter bundleKeyFilter, String logAlias) {
        return new IMBizLogBuilder(bundleKeyFilter, logAlias, "stat");
    }

    /**
     * Like make, but with log type "tech".
     */
    public static IMBizLogBuilder makeTech(String action) {
        return new IMBizLogBuilder(action, "tech");
    }

    public IMBizLogBuilder(String logAlias, String logType) {
        this(sDefaultFilter, logAlias, logType);
    }

    public IMBizLogBuilder(BizLogBundleKeyFilter filter, String logAlias, String logType) {
        mBundleKeyFilter = filter;
        mLogItem = BizLog.getInstance().newItem(logAlias, logType);
        put(KEY_AC_ACTION, logAlias); // 'open'进入页面，'close' 退出页面，'tap' 点击事件，'expose' 曝光事件
    }

    /**
     * Wraps an existing item without adding ac_action; clone uses it so that the copy keeps its
     * own fields.
     */
    public IMBizLogBuilder(BizLogBundleKeyFilter filter, BizLogItem logItem) {
        mBundleKeyFilter = filter;
        mLogItem = logItem;
    }

    @Override
    public IMBizLogBuilder clone() {
        // Shares the filter but works on a cloned log item, so later puts on the copy go to that
        // clone.
        return new IMBizLogBuilder(mBundleKeyFilter, mLogItem.clone());
    }

    public IMBizLogBuilder put(Bundle bundle) {
        if (bundle != null && bundle.size() > 0) {
            for (String key : bundle.keySet()) {
                Object v = bundle.get(key);
                // Only text, number and boolean values are kept; other types, such as nested
                // Bundles or arrays, are skipped.
                if (!(v instanceof CharSequence) && !(v instanceof Number) && !(v instanceof Boolean)) {
                    continue;
                }
                // With the default filter, any key that filterKey does not know becomes null and
                // put drops the entry. A Bundle key "foo" is lost, while "Page" is stored as
                // ac_page.
                if (mBundleKeyFilter != null) {
                    key = mBundleKeyFilter.filterBundleKey(key);
                }
                put(key, v);
            }
        }
        return this;
    }

    /**
     * Reads (key, value) pairs. A null key skips its pair and a trailing key without a value is
     * ignored: ("page", "home", "x") stores ac_page=home and drops "x", because the loop stops
     * when i + 1 reaches the length.
     */
    public IMBizLogBuilder putKVArray(String... kvArray) {
        if (kvArray == null) {
            return this;
        }
        int i = 0;
        while (i + 1 < kvArray.length) {
            if (kvArray[i] != null) {
                put(kvArray[i], kvArray[i + 1]);
            }
            i += 2;
        }
        return this;
    }

    public IMBizLogBuilder goBack(boolean back) {
        put(KEY_AC_GO_BACK, back);
        return this;
    }

    public IMBizLogBuilder put(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.size() <= 0) {
            return this;
        }
        for (String k : jsonObject.keySet()) {
            Object v = jsonObject.get(k);
            put(k, v);
        }
        return this;
    }

    /**
     * Accepts a raw Map; null keys are skipped and other keys are turned into strings with
     * toString().
     */
    public IMBizLogBuilder put(Map map) {
        if (map == null || map.size() <= 0) {
            return this;
        }
        for (Object key : map.keySet()) {
            if (key == null) {
                continue;
            }
            put(key.toString(), map.get(key));
        }
        return this;
    }

    /**
     * Drops null keys, null values and values whose text is empty; the key is normalised by
     * transformKey and the value stored as its toString().
     */
    public IMBizLogBuilder put(String key, Object value) {
        if (key != null && value != null) {
            String v = value.toString();
            if (!TextUtils.isEmpty(v)) {
                mLogItem.add(transformKey(key), v);
            }
        }
        return this;
    }

    /**
     * Uses filterKey's mapping when there is one and otherwise the lowercased key, so unknown keys
     * are kept here rather than dropped: "ItemId" becomes "itemid".
     */
    private String transformKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String newKey = filterKey(key);
        if (TextUtils.isEmpty(newKey)) {
            return key.toLowerCase();
        }
        return newKey;
    }

    /**
     * Maps known key names, ignoring case, to report names and returns null for the others. Keys
     * starting with "ac_" are checked first and pass through lowercased, so they are never
     * remapped. For example, "MSG_ID" gives "guid", "Column_Name" gives "ac_column" and "ac_Page"
     * gives "ac_page".
     */
    public static String filterKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        key = key.toLowerCase();
        if (key.startsWith("ac_")) {
            return key;
        }

        if ("msgid".equals(key) || "msg_id".equals(key) || "message_id".equals(key)) { // 消息id
            return "guid";
        }

        if ("recid".equals(key) || "rec_id".equals(key) || "slotid".equals(key) || "slot_id".equals(key)) {
            return "recid";
        }

        if ("module_name".equals(key)) {
            return "ac_ct";
        }
        if ("from".equals(key)) {
            return "ac_from";
        }
        if ("page".equals(key) || "page_name".equals(key)) { // 页面名称，搜索页为 search，自定义页面为 home_col_detail，详情页直接使用 product_detail, activity_detail
            return "ac_page";
        }
        if ("column".equals(key) || "column_name".equals(key)) { // 模块名称，首页tab模型为floor_首页tab，频道tab为floor_频道tab
            return "ac_column";
        }
        if ("position".equals(key) || "column_position".equals(key)) { // 列表一维位置从0开始累加
            return "ac_position";
        }
        if ("element".equals(key) || "column_element_name".equals(key)) { // 点击元素名称，楼层为floor tabName，搜索历史词为 keyword + 具体点击的词，搜索热词为 hot_search + 点击的词，自定义列表为 商品名称
            return "ac_element";
        }
        if ("ad_position".equals(key) || "ad_material".equals(key)) {
            return key;
        }

        if ("action".equals(key)) {
            return "ac_action";
        }

        if ("code".equals(key)) {
            return "ac_code";
        }

        if ("message".equals(key)) {
            return "ac_message";
        }

        if ("module".equals(key)) {
            return "ac_module";
        }

        if ("cost_time".equals(key)) {
            return "ac_cost_time";
        }

        return null;
    }

    public void commit() {
        // The work is queued on BizLog's executor. ac_action is read before the forbid check, and
        // actions starting with "ad_" take the real-time path instead of the normal commit.
        BizLog.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String action = mLogItem.getValue(KEY_AC_ACTION);
                if (BizLogConfig.forbid(mLogItem)) { // 强制屏蔽
                    return;
                }
                if (action != null && action.startsWith("ad_")) { // 广告立即上报
                    uploadNow();
                    return;
                }


                commitInner();
            }
        });

    }

    /**
     * Real-time path: it enriches the item and passes it to BizLog.tryUploadNow instead of
     * committing it. It repeats the forbid check because callers can reach it directly, not only
     * through commit.
     */
    public void uploadNow() {
        BizLog.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (BizLogConfig.forbid(mLogItem)) { // 强制屏蔽
                    return;
                }
                beforeCommit();
                uploadInner();
            }
        });
    }

    private void uploadInner() {
        BizLog.getInstance().tryUploadNow(mLogItem);
    }

    /**
     * Order matters here. ac_time is set before addUniqueLogId reads it, and the transformer runs
     * after all shared fields but before the id, so the id reflects its final ac_action.
     */
    private void beforeCommit() {
        String recentRoot = ActivityStatusManager.getInstance().getRecentRoot();
        if (!TextUtils.isEmpty(recentRoot)) {
            mLogItem.add(KEY_RECENT_ROOT, recentRoot); // activity root 名称
        }
        mLogItem.add(KEY_AC_TIME, String.valueOf(System.currentTimeMillis()));

        BizLogL.d("IMBizLogBuilder beforeCommit: " + mLogItem);

        final String SESSION_ID = Lazy.INSTANCE.SESSION_ID;
        this.put(KEY_AC_SESSION_ID, SESSION_ID);
        mLogItem.add("network", NetworkStateManager.getNetworkState().getName());
        mLogItem.add("app_uid", AccountManager.getInstance().getCurUid());
        mLogItem.add("app_device_id", Env.getInstance().getUtdid());
        mLogItem.addValues(NetworkComponent.getInstance().getParamsBuilder().get());
        mLogItem.addValues(getClientInfo());
        if (sTransformer != null) {
            sTransformer.beforeCommit(this);
        }

        addUniqueLogId();
    }

    /**
     * Action "tap" with ac_time 123 gives "<uuid>_tap_123"; string concatenation writes a missing
     * value as "null".
     */
    private IMBizLogBuilder addUniqueLogId() {
        // 日志生成时间 + 日志唯一id：uuid_ac_action_time
        String logId = UUID.randomUUID().toString() + '_' + mLogItem.getValue(KEY_AC_ACTION) + '_' + mLogItem.getValue(KEY_AC_TIME);
        mLogItem.add("unique_log_id", logId);
        return this;
    }


    /**
     * Commits the enriched item first. If the item has a non-empty recid, a clone with ac_action
     * prefixed by "recsys_" (for example "expose" becomes "recsys_expose") and a new unique_log_id
     * is uploaded in real time. The clone already carries the context fields and is not checked
     * against the forbid rule again.
     */
    private void commitInner() {
        beforeCommit();
        mLogItem.commit();

        if (!TextUtils.isEmpty(mLogItem.getValue(KEY_RECID))) { // 上报推荐模型日志判断:不为空说明是推荐模型日志
            String recsysAction = "recsys" + "_" + mLogItem.getValue(KEY_AC_ACTION); // 推荐模型日志  ac_action  前缀需要加上 recsys_
            IMBizLogBuilder recsysClone = this.clone().put(KEY_AC_ACTION, recsysAction).addUniqueLogId(); // action被修改，相应生成新的 unique_log_id
            recsysClone.uploadInner();
        }
    }

    /**
     * Builds the app and device info lazily, once, under the class lock. Assigning the finished
     * map to the volatile field last keeps other threads from seeing a partly filled map. A null
     * display gives resolution "0x0".
     */
    public static Map getClientInfo() {
        if (sClientInfo == null) {
            synchronized (IMBizLogBuilder.class) {
                if (sClientInfo == null) {
                    Application application = (Application) Env.getInstance().getApplication();
                    Map<String, String> clientInfo = new HashMap<>();
                    clientInfo.put("platform", "android");
                    clientInfo.put("package_name", application.getPackageName());
                    clientInfo.put("version", "3.2.1.4");
                    clientInfo.put("version_code", String.valueOf(1));
                    clientInfo.put("build", "15269451");
                    clientInfo.put("app_id", Env.getInstance().getAppId());
                    clientInfo.put("os_id", DeviceUtil.getAndroidId());


                    String resolution;
                    Display display = DeviceUtil.getDisplay(Env.getInstance().getApplication());
                    if (display == null) {
                        resolution = "0x0";
                    } else {
                        resolution = display.getWidth() + "x" + display.getHeight();
                    }

                    clientInfo.put("resolution", resolution);
                    clientInfo.put("brand", Build.BRAND);
                    clientInfo.put("model", Build.MODEL);
                    clientInfo.put("api_level", String.valueOf(Build.VERSION.SDK_INT));
                    clientInfo.put("rom", Build.DISPLAY);
                    sClientInfo = clientInfo;
                }
            }
        }
        return sClientInfo;
    }

    public HashMap<String, String> getDataMap() {
        return mLogItem.getDataMap();
    }

    /**
     * Replaces the hook for every builder; passing null disables it.
     */
    public static void setTransformer(BizLogTransformer transformer) {
        sTransformer = transformer;
    }
}
