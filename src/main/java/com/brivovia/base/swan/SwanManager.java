/*
 * Static facade over the ACCSManager push channel that also keeps SDK settings in a multi-process
 * SharedPreferences file and reports device, user and message events to an HTTP log server.
 * bindApp runs first: it initialises CommonManager, picks the log server URL chosen by setMode or
 * setLogServerURL, and stores the app key, channel id and that URL through init. The getters read
 * those stored values back, and getClient packs them with device data into a Client. Each report
 * method builds a data bean and hands it to report, which sends an asynchronous request to the
 * stored URL plus an action path.
 */
package com.brivovia.base.swan;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.brivovia.base.common.CommonManager;
import com.brivovia.base.common.http.JsonResponseHandler;
import com.brivovia.base.common.http.request.Client;
import com.brivovia.base.common.util.AsyncHttpUtil;
import com.r2.diablo.arch.library.base.log.Logger;
import com.brivovia.base.common.util.MapUtil;
import com.brivovia.base.swan.bean.databean.BindRequestDataBean;
import com.brivovia.base.swan.bean.databean.DisregisterRequestDataBean;
import com.brivovia.base.swan.bean.databean.MsgArriveRequestDataBean;
import com.brivovia.base.swan.bean.databean.MsgOpRequestDataBean;
import com.brivovia.base.swan.bean.databean.RegisterRequestDataBean;
import com.brivovia.base.swan.bean.databean.UnBindRequestDataBean;
import com.brivovia.base.swan.enums.SwanMode;
import com.taobao.accs.ACCSManager;
import com.taobao.accs.IAppReceiver;
import com.taobao.accs.ILoginInfo;
import com.ut.device.UTDevice;

import java.util.Map;

import org.json.JSONObject;

public class SwanManager {
	private static final String TAG = SwanManager.class.getSimpleName();

	/**
	 * Name of the preferences file that every method here opens with MODE_MULTI_PROCESS, so values
	 * written in one process can be read in another.
	 */
	public static final String SHARE_PREFERENCE_NAME = "SwanSDK";
	private static final String APPKEY = "appkey";
	private static final String CHANNELID = "channelId";
	public static final String WSG_KEY = "wsg_key";
	private static final String WSG_KEY_VAL = "YOUR_WSG_KEY";
	private static final String DEFAULTCHANNELID = "swansdk";
	private static final int DEFAUTAPPKY = 0;
	public static final String LOG_SERVER_URL_KEY = "log_server_url";
	/**
	 * Default log server base URL, replaced by setMode; bindApp copies it into preferences unless
	 * logServer holds a non-empty value, so changing it later has no effect on report until
	 * bindApp runs again.
	 */
	private static String logServerUrl = "http://log.push-report.example:8090";
	/**
	 * Override set by setLogServerURL; null or empty means the mode URL is used.
	 */
	private static String logServer = null;
	private static final String ALIAS = "alias";
	/**
	 * Default for getUserId, so an unbound user reads as an empty alias rather than null.
	 */
	private static final String DEFAULTALIAS = "";

	/**
	 * Writes all four settings in one commit; any failure, such as a null context, is logged and
	 * swallowed, leaving earlier values in place.
	 */
	public static void init(Context context, long appkey, String channelId,
			String wsg_key, String log_server_url) {
		try {
			Logger.debug(context, TAG,
					"Start to init SwanSDK, appkey=%d, channelId=%s.", appkey,
					channelId);

			SharedPreferences preferences = context.getSharedPreferences(
					SHARE_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong(APPKEY, appkey);
			editor.putString(CHANNELID, channelId);
			editor.putString(WSG_KEY, wsg_key);
			editor.putString(LOG_SERVER_URL_KEY, log_server_url);

			// commit writes synchronously, so the values are readable as soon as init returns.
			editor.commit();
		} catch (Exception e) {
			Logger.error(TAG, e, "Failed to init SwanSDK.");
		}
	}

	public static long getAppkey(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHARE_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
		long appkey = preferences.getLong(APPKEY, DEFAUTAPPKY);
		return appkey;
	}

	public static String getChannelId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHARE_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
		String channelId = preferences.getString(CHANNELID, DEFAULTCHANNELID);
		return channelId;
	}

	/**
	 * Sends one fire-and-forget request: MapUtil.entity2Map turns the bean's fields into request
	 * parameters and the Client from getClient travels with them. Both response callbacks are
	 * empty, so callers never see the outcome.
	 */
	private static void report(Context context, String action, Object dataBean) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHARE_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
		String url = null;
		try {
			// Reads the URL stored by init; before any bindApp it is empty, so the request goes to
			// the bare action path. For example a stored base B with action /report/msg/msgArrive
			// gives B/report/msg/msgArrive.
			String log_server_url = preferences
					.getString(LOG_SERVER_URL_KEY, "");
			url = log_server_url + action;
			Map<String, Object> params = MapUtil.entity2Map(dataBean);
			AsyncHttpUtil.getJson(context, url, params, getClient(context),
					new JsonResponseHandler() {
				@Override
				public void onSuccess(JSONObject result, int bizCode,
						String errMsg) {
				}

				@Override
				public void onFailure(JSONObject response,
						int statusCode, String errMsg, Throwable throwable) {
				}
			});
		} catch (Exception e) {
			// Errors while building or sending the request are only logged; url is still null here
			// if reading preferences failed.
			Logger.error(TAG, e, "Failed to report to Swan-Log-Server, url=%s.",
					url);
		}
	}

	/**
	 * Returns null for a null context or when getDeviceId throws SecurityException because the
	 * caller lacks the needed permission.
	 */
	public static String getIMEI(Context context) {
		if (context == null) {
			return null;
		}
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei;
		try {
			imei = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
		return imei;
	}

	/**
	 * Builds a new Client on every call, so appTime is the moment of the request and the alias,
	 * channel id and app key reflect preferences at that instant. apiVer stays unset if the
	 * package lookup fails.
	 */
	public static Client getClient(Context context) {
		Client client = new Client();
		client.appKey = getAppkey(context);
		client.os = "android";
		client.ver = "1.1";
		client.dt = UTDevice.getUtdid(context);
		client.ttid = getChannelId(context);
		client.userAlias = getUserId(context);
		client.imei = getIMEI(context);
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

			client.apiVer = packageInfo.versionCode+"";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		client.appTime = System.currentTimeMillis();
		client.brand = Build.BRAND;
		client.model=Build.MODEL;
		return client;
	}

	public static void reportDisRegister(Context context, String alias) {
		DisregisterRequestDataBean dataBean = new DisregisterRequestDataBean(
				getAppkey(context), alias);
		report(context, "/report/device/disregister", dataBean);
	}

	public static void reportBindApp(Context context, String msg_id) {
		RegisterRequestDataBean dataBean = new RegisterRequestDataBean(
				getAppkey(context), msg_id);
		report(context, "/report/device/register", dataBean);
	}

	public static void reportMsgArrive(Context context,
			long msgId, int deliver_channel, String job_tag) {
		MsgArriveRequestDataBean dataBean = new MsgArriveRequestDataBean(
				getAppkey(context), msgId, deliver_channel, job_tag);
		report(context, "/report/msg/msgArrive", dataBean);
	}

	public static void reportMsgOp(Context context, long msgId,
			int type, Map<String, String> exts) {
		// exts must be non-null; a missing Job_Tag entry is sent as an empty string.
		String job_tag = exts.get("Job_Tag") == null ? "" : exts
				.get("Job_Tag");
		MsgOpRequestDataBean dataBean = new MsgOpRequestDataBean(
				getAppkey(context), msgId, type, job_tag);
		report(context, "/report/msg/msgOp", dataBean);
	}

	public static void reportBindUser(Context context, String alias) {
		BindRequestDataBean dataBean = new BindRequestDataBean(
				getAppkey(context), UTDevice.getUtdid(context), alias);
		report(context, "/report/user/setAlias", dataBean);
	}

	public static void reportUnbindUser(Context context, String alias) {
		UnBindRequestDataBean dataBean = new UnBindRequestDataBean(
				getAppkey(context), UTDevice.getUtdid(context), alias);
		report(context, "/report/user/removeAlias", dataBean);
	}

	public static void bindUser(Context context, String userId) {
		ACCSManager.bindUser(context, userId);
		// The alias is saved only after reportBindUser runs, so that report's Client still carries
		// the previous alias while the bean carries the new userId.
		reportBindUser(context, userId);
		SharedPreferences preferences = context.getSharedPreferences(
				SHARE_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
		preferences.edit().putString(ALIAS, userId).commit();
	}

	public static String getUserId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHARE_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
		String alias = preferences.getString(ALIAS, DEFAULTALIAS);
		return alias;
	}

	public static void unbindUser(Context context) {
		ACCSManager.unbindUser(context);
		// Reading the alias before removing it lets the report name the user being unbound;
		// reversing the steps would send an empty alias.
		String alias = getUserId(context);
		reportUnbindUser(context, alias);
		SharedPreferences preferences = context.getSharedPreferences(
				SHARE_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
		preferences.edit().remove(ALIAS).commit();
	}

	public static void bindApp(Context context, String appKey, String userId,
			ISwanAppReceiver receiver) {
		// Long.valueOf below throws NumberFormatException for a non-numeric appKey outside init's
		// try block, so ACCSManager.bindApp is then never reached. userId is stored as the channel
		// id, which getChannelId returns and getClient sends as ttid.
		CommonManager.init(context, WSG_KEY_VAL);
		// setMode and setLogServerURL must be called before this to affect where reports go,
		// because the chosen URL is frozen into preferences here.
		String log_server_Url = logServerUrl;
		if (logServer != null && logServer.length() > 0) {
			log_server_Url = logServer;
		}
		init(context, Long.valueOf(appKey), userId, WSG_KEY_VAL,
				log_server_Url);
		ACCSManager.bindApp(context, appKey, userId,
				getAppReceiver(context, receiver));
	}

	public static void bindApp(Context context, String appKey,
			String sdkVersion, String appVersion, ISwanAppReceiver receiver) {
		// Same steps as the other overload, but appVersion is what gets stored as the channel id.
		CommonManager.init(context, WSG_KEY_VAL);
		String log_server_Url = logServerUrl;
		if (logServer != null && logServer.length() > 0) {
			log_server_Url = logServer;
		}
		init(context, Long.valueOf(appKey), appVersion, WSG_KEY_VAL,
				log_server_Url);
		ACCSManager.bindApp(context, appKey, sdkVersion, appVersion,
				getAppReceiver(context, receiver));
	}

	/**
	 * Adapter that forwards each ACCS callback to receiver; with a null receiver the callbacks do
	 * nothing and both service lookups return null.
	 */
	private static IAppReceiver getAppReceiver(final Context context,
			final ISwanAppReceiver receiver) {
		return new IAppReceiver() {

			public void onBindUser(String userId, int errorCode) {
				if (receiver != null)
					receiver.onBindUser(userId, errorCode);
			}

			public void onUnbindUser(int errorCode) {
				if (receiver != null)
					receiver.onUnbindUser(errorCode);
			}

			public Map<String, String> getAllServices() {
				if (receiver != null)
					return receiver.getAllServices();
				return null;
			}

			public String getService(String serviceId) {
				if (receiver != null)
					return receiver.getService(serviceId);
				return null;
			}

			public void onSendData(String dataId, int errorCode) {
				if (receiver != null)
					receiver.onSendData(dataId, errorCode);
			}

			public void onData(String dataId, String serviceId, byte[] data) {
				if (receiver != null)
					receiver.onData(dataId, serviceId, data);
			}

			public void onBindApp(int errorCode) {
				if (receiver != null)
					receiver.onBindApp(errorCode);
			}

			@Override
			public void onUnbindApp(int errorCode) {
				if (receiver != null)
					receiver.onUnbindApp(errorCode);
			}

		};
	}

	@Deprecated
	public static void unbindApp(Context context) {
		ACCSManager.unbindApp(context);
	}

	public static void setLoginInfoImpl(Context context,
			final ISwanLoginInfo loginInfoImpl) {
		// Each getter delegates at call time, so loginInfoImpl must be non-null or the first
		// lookup through ACCSManager throws NullPointerException.
		ILoginInfo loginInfo = new ILoginInfo() {

			public String getUserId() {
				return loginInfoImpl.getUserId();
			}

			public String getSsoToken() {
				return loginInfoImpl.getSsoToken();
			}

			public String getSid() {
				return loginInfoImpl.getSid();
			}

			@Override
			public String getEcode() {
				return loginInfoImpl.getEcode();
			}

			@Override
			public boolean getCommentUsed() {
				return loginInfoImpl.getCommentUsed();
			}

			@Override
			public String getNick() {
				return loginInfoImpl.getNick();
			}

			@Override
			public String getHeadPicLink() {
				return loginInfoImpl.getHeadPicLink();
			}

		};
		ACCSManager.setLoginInfoImpl(context, loginInfo);
	}

	public static void setMode(Context context, SwanMode mode) {
		// A null mode throws NullPointerException here. Every case passes the same mode value to
		// ACCSManager and differs only in the log server URL, which takes effect at the next
		// bindApp.
		switch (mode) {
		case TEST: {
			ACCSManager.setMode(context, 3);
			logServerUrl = "http://test.push-report.example:9357";
			break;
		}
		case PREVIEW:{
			ACCSManager.setMode(context, 3);
			logServerUrl ="http://preview.push-report.example:8072";
			break;
		}
		case ONLINE: {
			ACCSManager.setMode(context, 3);
			logServerUrl = "http://log.push-report.example:8090";
			break;
		}
		default: {
			ACCSManager.setMode(context, 3);
			logServerUrl = "http://log.push-report.example:8090";
			break;
		}
		}
	}

	public static String getUtdid(Context context) {
		return UTDevice.getUtdid(context);
	}

	public static void bindService(Context context, String serviceId) {
		ACCSManager.bindService(context, serviceId);
	}

	public static void unbindService(Context context, String serviceId) {
		ACCSManager.unbindService(context, serviceId);
	}

	/**
	 * 设置自有log服务器地址
	 *
	 * @param url
	 */
	public static void setLogServerURL(String url) {
		// A non-empty url wins over the mode URL at the next bindApp; null or empty restores the
		// mode URL.
		logServer = url;
	}
}
