/*
 * Sends app statistics events and keeps a queue of main-page actions for a later batch upload.
 * Most helpers pick an action string from StatisticsLogActionEnum and pass it with up to three
 * text fields to uploadStatisticLog, which forwards it to LogClient under the default module.
 * saveMainpageAction adds a record with version, network type and timestamp to a JSON list cached
 * under "delay_upload_actions". uploadMainPageStatistics later posts that list with device
 * identifiers and remembers it in sPostedActions, and the callback removes exactly those entries
 * once the server confirms. A per-day flag in the "uploadheart" preferences records whether the
 * device was reported today.
 */
package com.gallafen.mall.common.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.channel.ChannelUtil;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.AppInfoUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.DeviceUuidUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.commonlibrary.utils.TimeUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.UTDIDHelper;
import com.gallafen.mall.common.cache.MyCacheUtil;
import com.gallafen.mall.common.config.DomainsUtil;
import com.gallafen.mall.common.enums.StateCode;
import com.gallafen.mall.common.http.AsyncHttpUtil;
import com.gallafen.mall.common.http.callback.JsonCallBack;
import com.gallafen.mall.common.log.bean.AppStatisticsDelayBean;
import app.stats.log.PageName;
import com.gallafen.mall.common.log.enums.StatisticsLogActionEnum;
import com.gallafen.mall.common.utils.common.ParamUtil;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.login.util.LoginUtil;
import com.gallafen.mall.push.enums.PushMessageTypeEnum;
import com.gallafen.mall.push.util.DbUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class LogManager {

	/**
	 * 上传统计日志
	 */
	@Deprecated
	public static synchronized void uploadStatisticLog(Context context, String page, String a1, String a2, String a3){
		// Being static and synchronized, this locks on the LogManager class, the same monitor as
		// setCacheStatisticsDelayBean, so one event is forwarded at a time and never while the
		// queue is being rewritten.
		LogUtil.i(TAG, "uploadStatisticLog--" + page);
		LogClient.uploadStatistics(context, LogClient.MODULE_DEFAULT, page, a1, a2, a3);
	}

	/**
	 * 程序启动
	 */
	public static void uploadStartupLog(Context context){
		LogUtil.i(TAG, "uploadStartupLog");
		uploadStatisticLog(context, StatisticsLogActionEnum.STARTUP.getDesc(), "", "", "");
	}

	/**
	 * 注册信息有误
	 */
	public static void uploadRegisterFailLog(Context context){
		LogUtil.i(TAG, "uploadRegisterFailLog");
		uploadStatisticLog(context, StatisticsLogActionEnum.REGISTERED_MESSAGE_ERROR.getDesc(), "", "", "");
	}

	/**
	 * 手动更新
	 */
	public static void uploadUpdateLog(Context context, String currentVersion, String forceUpdate){
		LogUtil.d(TAG, "uploadUpdateLog");
		uploadStatisticLog(context, StatisticsLogActionEnum.UPDATE.getDesc(), currentVersion, forceUpdate, "");
	}


	/**
	 * 上传所有应用包名 
	 * desc :上传所有应用包名  
	 */
	public static void uploadAllApps(Context context,String apps){
		LogUtil.d(TAG,"uploadAllApps");
		uploadStatisticLog(context, StatisticsLogActionEnum.APPLIST.getDesc(), apps, "", "");
	}

	/**
	 * 上传启动游戏次数
	 * desc :上传启动游戏次数
	 */
	public static void uploadAppsRunTimes(Context context,String apps){
		LogUtil.d(TAG,"uploadAllApps");
		uploadStatisticLog(context, StatisticsLogActionEnum.BTN_PLAY.getDesc(), apps, "", "");
		// The time is stored in milliseconds as a string, after the upload call has been made.
		Utility.setConfigInfo(context, "btn_play_last_time", System.currentTimeMillis()+"");

	}
	/**
	 * 通知转给用户操作日志
	 */
	public static void uploadNotifyToImLog(Context context, int pushType, String a3){
		LogUtil.d(TAG, "uploadNotifyLog");
		// The unread count for this push type goes out as a2, with the type code itself as a1.
		int count = DbUtil.getUnreadCountByMsgType(pushType);
		uploadStatisticLog(context, StatisticsLogActionEnum.NOTIFYTOIM.getDesc(), "" + pushType, "" + count, a3);
	}

	/**
	 * 点击通知消息盒子通知日志
	 */
	public static void uploadNotifyLog(Context context, String a1, String a2, String a3){
		LogUtil.d(TAG, "uploadNotifyLog");
		uploadStatisticLog(context, StatisticsLogActionEnum.NOTIFYTOMSG.getDesc(), a1, a2, a3);
	}


	/**
	 * 应用登陆成功失败  desc :app_login_faulure app_login_success
	 */
	public static void uploadLogin(Context context, String a1, String a2, String a3){
		LogUtil.d(TAG,"app_login_faulure");
		uploadStatisticLog(context, StatisticsLogActionEnum.NATIVE_LOGIN.getDesc(), a1, a2, a3);
	}


	/**
	 * 客户端退出 desc :记录来源
	 */
	public static void uploadExitLog(Context context, int code){
		LogUtil.d(TAG,"onclick");
		uploadStatisticLog(context, StatisticsLogActionEnum.NATIVE_EXIT.getDesc(), code+"", "", "");
	}

	/**
	 * 通知转给用户
	 */
	public static void uploadNotifyToPerson(Context context, String a3){
		LogUtil.d(TAG, "uploadNotifyLog");

		int googns_count = 0;
		int tread_count = 0;
		int money_count = 0;
		int my_count = 0;
		// The user id comes from the application instance, not from the context argument.
		String userid = LoginUtil.getLoginUid(JymApplication.getInstance());
		// With no logged-in user, each category counts every stored unread message of that type;
		// otherwise only those for this uid.
		if(userid == null){
			googns_count = DbUtil.getUnreadCountByMsgType(PushMessageTypeEnum.GOODS.getCode());
			tread_count = DbUtil.getUnreadCountByMsgType(PushMessageTypeEnum.TRADE.getCode());
			money_count = DbUtil.getUnreadCountByMsgType(PushMessageTypeEnum.MONEY.getCode());
			my_count = DbUtil.getUnreadCountByMsgType(PushMessageTypeEnum.PERSONAL.getCode());
		}else{
			googns_count = DbUtil.getUnreadCountByUidAndMsgType(PushMessageTypeEnum.GOODS.getCode(),userid);
			tread_count = DbUtil.getUnreadCountByUidAndMsgType(PushMessageTypeEnum.TRADE.getCode(),userid);
			money_count = DbUtil.getUnreadCountByUidAndMsgType(PushMessageTypeEnum.MONEY.getCode(),userid);
			my_count = DbUtil.getUnreadCountByUidAndMsgType(PushMessageTypeEnum.PERSONAL.getCode(),userid);
		}
		// One NOTIFYTOMSG event goes out per category with unread messages, in the order trade,
		// goods, money, personal, and a zero count sends nothing. For example, 2 unread trade
		// messages and none elsewhere give a single event whose a2 is "2".
		if(tread_count > 0) uploadNotifyLog(context, "" + PushMessageTypeEnum.TRADE.getCode(),"" + tread_count,a3);
		if(googns_count > 0) uploadNotifyLog(context, "" + PushMessageTypeEnum.GOODS.getCode(), "" + googns_count ,a3);
		if(money_count > 0) uploadNotifyLog(context, "" + PushMessageTypeEnum.MONEY.getCode(),"" + money_count,a3);
		if(my_count > 0) uploadNotifyLog(context, "" + PushMessageTypeEnum.PERSONAL.getCode(),"" + my_count,a3);
	}

	/**
	 * 上传心跳
	 */
	public static void uploadAppheartLog(Context context){
		LogUtil.d(TAG, "uploadAppheartLog");
		uploadStatisticLog(context, StatisticsLogActionEnum.APPHEART.getDesc(), "", "", "");
	}
	/**
	 * 上传安装
	 */
	public static void uploadInstallLog(Context context, String a1, String a2){
		LogUtil.d(TAG, "uploadInstallLog");
		// Null or empty values become "", so the event never carries null fields.
		if(ParamUtil.isNullOrEmpty(a1)){
			a1 = "";
		}
		if(ParamUtil.isNullOrEmpty(a2)){
			a2 = "";
		}
		uploadStatisticLog(context, StatisticsLogActionEnum.INSTALL.getDesc(), a1, a2, "");
	}


	private static final String TAG = "LogManager";

	/**
	 * The key includes today's date string, so a flag stored on an earlier day is not read and the
	 * result falls back to false.
	 */
	public static boolean isReportDeviceToday(Context context){
		SharedPreferences sp = context.getSharedPreferences("uploadheart",
				Context.MODE_PRIVATE);
		String key = "reportDevice"+Utility.getTodayString(context);
		boolean isUploadHeart = sp.getBoolean(key, false);
		LogUtil.d(TAG,"key--"+key+"--isUploadHeart--"+isUploadHeart);
		return isUploadHeart;
	}

	public static void setReportDeviceToday(Context context,boolean flag){
		SharedPreferences.Editor editor = context.getSharedPreferences("uploadheart",
				Context.MODE_PRIVATE).edit();
		// Clearing first removes every earlier day's key, so the file only ever holds the current
		// day's flag.
		editor.clear();
		editor.putBoolean("reportDevice"+Utility.getTodayString(context), flag);
		// commit writes synchronously, so a read right after this sees the new value.
		editor.commit();
		LogUtil.d(TAG,"setUploadHeart--"+flag);
	}


	public static void uploadAllApps(Context context,List<String> names){
		if(names == null || names.size() == 0){
			return;
		}
		// The raw list, including any empty names, is stored under "appList" before it is
		// filtered.
		Utility.setConfigInfo(context, "appList", names.toString());
		StringBuilder sb = new StringBuilder();
		if(names !=null && names.size()>0){
			for(int i=0;i<names.size();i++){
				// Null or empty names are skipped, and each kept name is followed by "|". For
				// example, ["a", "", "b"] becomes "a|b|".
				if(!ParamUtil.isNullOrEmpty(names.get(i))){
					sb.append(names.get(i));
					sb.append("|");
				}
			}
			// The String overload then sends it as an APPLIST event.
			uploadAllApps(context, sb.toString());
			LogUtil.d(TAG,"names="+sb);
		}
	}
	/**
	 * saveMainPageAction 存储主界面事件
	 */
	public static void saveMainpageAction(Context context,
			String action,
			String a1,
			String a2,
			String a3) {
		// An empty action is dropped with an error log, and nothing is queued.
		if (ParamUtil.isNullOrEmpty(action)) {
			LogUtil.e(TAG, "saveMainPageAction action is null");
			return;
		}
		
		int versionCode = AppInfoUtil.getVersionCode(context);
		String versionName = AppInfoUtil.getVersionName(context);
		String nettype = NetworkUtil.getNetWorkType(context);
		// The timestamp is taken when the action is saved, so the queued record keeps when it
		// happened rather than when it was uploaded.
		String date = TimeUtil.getTimeStamp();
		
		setCacheStatisticsDelayBean(context, new AppStatisticsDelayBean(versionCode, versionName, nettype, action, a1, a2, a3, date));
	}

	/**
	 * setCacheStatisticsDelayBean 存储bean到缓存
	 */
	private synchronized static void setCacheStatisticsDelayBean(Context context,AppStatisticsDelayBean bean){
		List<AppStatisticsDelayBean> list = null;
		// If parsing fails, the list stays null. A non-null bean then starts a new list, and
		// writing it back replaces the old cached contents.
		String json = MyCacheUtil.getStringFromCache(context, "delay_upload_actions", false, true);
		if(!ParamUtil.isNullOrEmpty(json)){
			try {
				Gson gson = new Gson();
				list = gson.fromJson(json, new TypeToken<List<AppStatisticsDelayBean>>(){}.getType());
			} catch (RuntimeException e) {
				LogUtil.e(e);
			}
		}
		// A null bean removes the entries sent by the last upload, so actions queued meanwhile stay.
		// The upload callback uses this after the server confirms.
		if(bean == null){
			//不传空,传空 删缓存
			List<AppStatisticsDelayBean> posted = sPostedActions;
			if(list != null && posted != null){
				Gson gson = new Gson();
				// Posted and queued entries are matched by their Gson JSON text, so they match on
				// field values.
				List<String> postedJson = new ArrayList<String>();
				for (AppStatisticsDelayBean item : posted) {
					postedJson.add(gson.toJson(item));
				}
				List<AppStatisticsDelayBean> remaining = new ArrayList<AppStatisticsDelayBean>();
				for (AppStatisticsDelayBean item : list) {
					// remove drops one matching string per queued entry. So if two identical
					// entries are queued and only one was posted, one of them stays.
					if(!postedJson.remove(gson.toJson(item))){
						remaining.add(item);
					}
				}
				if(!remaining.isEmpty()){
					MyCacheUtil.put(context, "delay_upload_actions", gson.toJson(remaining), 1);
					return;
				}
			}
			// This is reached when nothing was cached, nothing was posted, or every cached entry
			// was posted, and it deletes the whole queue.
			MyCacheUtil.deleteCache(context, "delay_upload_actions");
			return;
		}
		
		// If the new bean and a queued entry are both HOME_GAME_UP, that entry is removed and the
		// new bean's a1 becomes its a1 plus one. For example, "3" becomes "4", and a null or
		// unparsable value gives "1".
		if(list!=null){
			int realcount = 1;
			for (AppStatisticsDelayBean appStatisticsDelayBean : list) {
				if(StatisticsLogActionEnum.HOME_GAME_UP.getDesc().equals(bean.getAction())
						&& appStatisticsDelayBean.getAction().equals(StatisticsLogActionEnum.HOME_GAME_UP.getDesc())){
					try {
						if(appStatisticsDelayBean.getA1() != null){
							realcount = Integer.parseInt(appStatisticsDelayBean.getA1()) + 1;
						}
						
					} catch (Exception e) {
					}
					bean.setA1(""+ realcount);
					// Removing and then breaking at once ends the for-each before it touches the
					// changed list, so only the first matching entry is merged.
					list.remove(appStatisticsDelayBean);
					break;
				}
			}
		}else{
			list = new ArrayList<AppStatisticsDelayBean>();
		}
		
		list.add(bean);
		MyCacheUtil.put(context, "delay_upload_actions", new Gson().toJson(list), 1);
	}
	
	
	public static void uploadMainPageStatistics(Context context){
		LogUtil.i(TAG, "uploadMainPageStatistics");
		
		String channelId = ChannelUtil.getChannelId(context);
		String deviceType = DeviceInfoUtil.getDeviceType(context);
		String systemVersion = DeviceInfoUtil.getSystemVersionRelease();
		String imei = DeviceInfoUtil.getIMEI(context);
		String imsi = DeviceInfoUtil.getIMSI(context);
		String mac = DeviceInfoUtil.getLocalMacAddress();
		String uuid = DeviceUuidUtil.getUUID(context);
		Point point = DeviceInfoUtil.getScreenPixed(context);
		// The size is written as width x height, for example "1080x1920", and "0x0" is used when
		// no size is available.
		String pixels = point!=null?(point.x + "x" + point.y):("0x0");
		String utdid=UTDIDHelper.getUTDID();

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
		
		
		List<AppStatisticsDelayBean> list = null;
		String json = MyCacheUtil.getStringFromCache(context, "delay_upload_actions", false, true);
		if(!ParamUtil.isNullOrEmpty(json)){
			try {
				Gson gson = new Gson();
				list = gson.fromJson(json, new TypeToken<List<AppStatisticsDelayBean>>(){}.getType());
			} catch (Exception e) {
				LogUtil.e(e);
			}
		}
		
		// An empty or unreadable queue sends no request at all.
		if(list == null || list.size() == 0) return;
		
		params.put("actionList", list);
		// This references the very list being sent, and the callback later removes whatever it
		// points to when it runs. A newer upload replaces it.
		sPostedActions = list;
		
		String cmd = "/app/Log/mainPageStatistics";
		String url = DomainsUtil.getHttpAddr(context, DomainType.APP) +cmd;
		LogUtil.i(TAG, "uploadMainPageStatistics params:"+new Gson().toJson(params));
		// The request is sent asynchronously, and the result arrives in uploadMainpageCallBack.
		AsyncHttpUtil.getJson(url,params,uploadMainpageCallBack);
	}

	/**
	 * volatile makes a value written by the uploading thread visible to the thread running the
	 * HTTP callback.
	 */
	private static volatile List<AppStatisticsDelayBean> sPostedActions;

	/**
	 * This handles the batch upload's response. Only a confirmed success trims the queue; anything
	 * else leaves it for the next upload.
	 */
	static JsonCallBack<Boolean> uploadMainpageCallBack = new JsonCallBack<Boolean>(
			new TypeToken<Boolean>() {
			}.getType()) {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString, Boolean arg3) {
			LogUtil.i(TAG, "--uploadStatisticLog succ"+responseString+"arg3="+arg3);
			
			try {
				JSONObject json=new JSONObject(responseString);
				// getInt throws if stateCode is missing or not a number. The catch then swallows
				// it and the queue is left unchanged.
				int stateCode =json.getInt("stateCode");
				// Removes the sent entries only when stateCode is SUCCESS and the data is true. A
				// null arg3 throws on unboxing, the catch swallows it, and the queue is kept.
				if(StateCode.SUCCESS.getCode().intValue() == stateCode && arg3)//arg3 data == true
				{
					LogUtil.d("mainPageStatistics", "clear delay_upload cache");
					// The application context is used because the callback holds no Context of its
					// own.
					setCacheStatisticsDelayBean(JymApplication.jymApplication, null);
				}
			} catch (Exception e) {}
			
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable arg2, String arg3, Boolean arg4) {
			// Failure only logs, and the cached actions stay queued for the next call to
			// uploadMainPageStatistics.
			LogUtil.i(TAG, "--uploadStatisticLog failed" + (arg2!=null?arg2.getMessage():""));
		}
	};

	public static void uploadTabcenter(){
		LogUtil.d(TAG, "uploadTabcenter");
		uploadStatisticLog(JymApplication.getInstance(), StatisticsLogActionEnum.TAB_CENTER.getDesc(), "", "", "");
	}

	public static void uploadOnlinechat(){
		LogUtil.d(TAG, "uploadOnlinechat");
		uploadStatisticLog(JymApplication.getInstance(), StatisticsLogActionEnum.ONLINE_CHAT.getDesc(), "", "", "");
	}

	public static void uploadVerifychat(){
		LogUtil.d(TAG, "uploadVerifychat");
		uploadStatisticLog(JymApplication.getInstance(), StatisticsLogActionEnum.VERIFY_CHAT.getDesc(), "", "", "");
	}

	public static void uploadConfigpush(){
		LogUtil.d(TAG, "uploadConfigpush");
		uploadStatisticLog(JymApplication.getInstance(), StatisticsLogActionEnum.CONFIG_PUSH.getDesc(), "", "", "");
	}

	public static void uploadPullrefresh(String cateid,String gameid){
		LogUtil.d(TAG, "uploadPullrefresh_"+cateid+"_"+gameid);
        // String concatenation turns a null argument into the text "null" rather than passing null
        // on.
        cateid = cateid +"";
		gameid = gameid +"";
		uploadStatisticLog(JymApplication.getInstance(), StatisticsLogActionEnum.PULL_REFRESH.getDesc(), cateid, gameid, "");
	}

	public static void uploadRecomGoodsClickGoodsItem(int pid,int gameid,int index,boolean withPic){
		LogUtil.d(TAG, "uploadRecomGoodsClickGoodsItem_pid_"+pid+"_gameid_"+gameid+"_position_"+index+"_ispic_"+withPic);
		// When withPic is set, the product id gets "_pic" appended, so 42 becomes "42_pic".
		String pidTemp = pid + "";
		if(withPic){
			pidTemp = pid + "_pic";
		}
		String gameidTemp = gameid+"";
		String positionTemp = index +"";
		// This calls LogClient directly, without uploadStatisticLog's lock or log line.
		LogClient.uploadStatistics(JymApplication.getInstance(), LogClient.MODULE_DEFAULT, StatisticsLogActionEnum.HOME_TJ_GOODS.getDesc(), pidTemp, gameidTemp, positionTemp);

	}

	public static void uploadVisitPage(String action, String a3){
		LogUtil.d(TAG, "uploadVisitPage");
		Context context = JymApplication.getInstance();
		String uuid = DeviceUuidUtil.getUUID(context);
		// The action is prefixed with "biz_", and the device UUID goes out as a1.
		uploadStatisticLog(context, "biz_"+action, uuid, "", a3);
	}

	public static void uploadVisitPage(Class<?> clazz) {
		uploadVisitPage(clazz, "");
	}

	public static void uploadVisitPage(Class<?> clazz, String a3) {
		LogUtil.d(TAG, "uploadVisitPage");
		PageName pageNameAnnotation = clazz.getAnnotation(PageName.class);
		// A class without a PageName annotation sends nothing.
		if(pageNameAnnotation == null) return;
		String action = pageNameAnnotation.value();
		Context context = JymApplication.getInstance();
		String uuid = DeviceUuidUtil.getUUID(context);
		LogClient.uploadStatistics(context, LogClient.MODULE_DEFAULT, "biz_"+action, uuid, "", a3);

	}

	public static void uploadNewTabClick(int position) {
		LogUtil.d(TAG, "uploadNewTabClick " + StatisticsLogActionEnum.NEW_TAB_CLICK.getDesc() + position);
		// The tab position is appended to the action name, so position 3 gives the NEW_TAB_CLICK
		// description followed by "3".
		uploadStatisticLog(JymApplication.getInstance(), StatisticsLogActionEnum.NEW_TAB_CLICK.getDesc() + position, "", "", "");

	}

}
