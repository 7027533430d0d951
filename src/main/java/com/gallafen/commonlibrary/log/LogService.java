/*
 * Runs as a foreground service that takes error, exception and statistics uploads from start
 * intents and queues them in a LogMessageQueue it shares with a LogWorkerThread. onCreate starts
 * the worker and registers a receiver that copies cookies into the log HTTP client on a
 * cookie-sync broadcast. onStartCommand reads KEY_CMD and then queues a message, kills the
 * process, or updates the upload URLs and HTTP DNS settings. onDestroy tells the worker to exit
 * and unregisters the receiver.
 */
package com.gallafen.commonlibrary.log;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;

import com.gallafen.commonlibrary.cookie.CookieDbUtil;
import com.gallafen.commonlibrary.cookie.CookieDto;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.http.httpdns.HttpDNSClient;
import com.gallafen.commonlibrary.log.bean.AppStatistics;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.NotificationUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.http.impl.cookie.BasicClientCookie;

public class LogService extends Service {
	
	private static final String TAG = "LogService";
	/**
	 * notifyWorker calls notifyAll on this same object, so the queue also serves as the lock
	 * shared with the worker.
	 */
	private LogMessageQueue mLogs = new LogMessageQueue();
	private LogWorkerThread mWorkerThread;// 工作线程
	public static final int CMD_UPLOAD_EXCEPTION = 1;// 上传异常信息
	public static final int CMD_UPLOAD_ERROR = 2;// 上传异常信息
	public static final int CMD_UPLOAD_STATISTICS = 3;// 上传统计信息
	public static final int CMD_UPLOAD_CACHE = 4;// 上传缓存
	public static final int CMD_KILL = 5;// 杀进程
	public static final int CMD_SYNC_URL = 6;// 同步上传URL
	public static final int CMD_INIT_STATISTICS_REGULATOR = 7;// 初始化统计调节器

	public static final String KEY_CMD = "KEY_CMD";
	public static final String KEY_BASE_LOG = "KEY_BASE";
	public static final String KEY_EXTRA = "KEY_EXTRA";
	public static final String KEY_MODULE = "KEY_MODULE";
	public static final String KEY_PARAM = "KEY_PARAM";
	public static final String KEY_STATISTICS_URL = "KEY_STATICS";
	public static final String KEY_HTTP_DNS_URL = "KEY_HTTP_DNS_URL";
	public static final String KEY_LOG_URL = "KEY_LOG_URL";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 接收广播
	 */
	private SyncCookieReceiver syncCookieReceiver;

	/**
	 * 唤醒工作线程
	 */
	private void notifyWorker() {
		synchronized (mLogs) {
			// notifyAll must run while holding the queue's monitor, or Java throws
			// IllegalMonitorStateException.
			mLogs.notifyAll();
		}
	}

	/**
	 * 设置为前台service
	 */
	private void startForeground(){
		// Promotes the service with notification id 1 only when isGreaterThanO holds; it is
		// repeated in onCreate, onStart and onStartCommand.
		if(DeviceInfoUtil.isGreaterThanO()) {
			int NOTIFICATION_ID = 1;
			startForeground(NOTIFICATION_ID, NotificationUtils.getNotification(this));
		}
	}

	@Override
	public void onCreate() {

		startForeground();

		super.onCreate();

		synchronized (mLogs) {
			// The worker gets this exact queue instance, which is how queued messages reach it.
			mWorkerThread = new LogWorkerThread(this, mLogs);
			new Thread(mWorkerThread).start();
		}

		LogUtil.d(TAG, "LogService create in process " + Process.myPid());

		syncCookieReceiver = new SyncCookieReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.gallafen.mall.action.syncCookie");
		// Android 13 added the export flag. RECEIVER_NOT_EXPORTED keeps other apps from delivering
		// the cookie-sync action; before it, the app's own signature permission does.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(syncCookieReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(syncCookieReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
	}

	@Override
	public void onDestroy() {

		if(DeviceInfoUtil.isGreaterThanO()) {
			stopForeground(true);
		}

		super.onDestroy();
		// Pairs with onCreate: the worker started there is told to exit, and the receiver
		// registered there is removed.
		mWorkerThread.exit();
		this.unregisterReceiver(syncCookieReceiver);
	}

	@Override
	public void onStart(Intent intent, int startId) {

		startForeground();

		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flag, int startId) {
		startForeground();

		// A null intent, as delivered on a sticky restart, is ignored, and the service stays
		// sticky.
		if (intent == null)
			return START_STICKY;
		try {

			// A missing KEY_CMD defaults to a statistics upload.
			int cmd = intent.getIntExtra(KEY_CMD, CMD_UPLOAD_STATISTICS);
			// 异常
			if (cmd == CMD_UPLOAD_ERROR || cmd == CMD_UPLOAD_EXCEPTION
					|| CMD_UPLOAD_STATISTICS == cmd) {
				Serializable s = intent.getSerializableExtra(KEY_PARAM);
				String extra = intent.getStringExtra(KEY_EXTRA);

				// Without a KEY_PARAM payload these three commands queue nothing.
				if (s != null) {
					if (CMD_UPLOAD_STATISTICS == cmd) {
						// A statistics payload must be an AppStatistics; any other type throws
						// ClassCastException, which is caught below and only logged.
						AppStatistics as = (AppStatistics) s;
						// checkSample always returns true, so no action is dropped here.
						if (!checkSample(as.getAction())) {
							LogUtil.d(TAG, as.getAction() + "根据配置舍弃上报");
							return START_STICKY;
						}
					}
					// The KEY_EXTRA string travels with the payload as the message text.
					LogMessage msg = new LogMessage(s, cmd);
					msg.setMsg(extra);
					mLogs.add(msg);
					notifyWorker();
				}
			} else if (cmd == CMD_UPLOAD_CACHE) {
				// Queues an entry with no payload, tagged with the cache command.
				mLogs.add(new LogMessage(null, cmd));
			} else if (cmd == CMD_KILL) {
				// Kills the process this service runs in.
				Process.killProcess(android.os.Process.myPid());
			} else if (cmd == CMD_SYNC_URL) {
				String logUrl = intent.getStringExtra(KEY_LOG_URL);
				String staticsUrl = intent.getStringExtra(KEY_STATISTICS_URL);
				String httpDnsUrl = intent.getStringExtra(KEY_HTTP_DNS_URL);

				// Empty or missing URLs leave the current ones in place.
				if (!TextUtils.isEmpty(logUrl)) {
					LogClient.setErrorLogUrl(logUrl);
				}
				if (!TextUtils.isEmpty(staticsUrl)) {
					LogClient.setStatisticsUrl(staticsUrl);
				}
				// Here the empty string has a meaning of its own: it clears the unreachable-host
				// map instead of setting filter domains, while null leaves HTTP DNS untouched.
				if (httpDnsUrl != null) {
					if (httpDnsUrl.equals("")) {
						HttpDNSClient.cleanUnableConnectHostMap();
					} else {
						HttpDNSClient.setFilterDomains(httpDnsUrl);
					}
				}

				LogUtil.d(TAG, "SYNC_URL LOG URL=" + logUrl);
			}

		} catch (Exception e) {
			// A failure while handling any command is only logged, and the service still returns
			// START_STICKY.
			LogUtil.e(TAG, e.getMessage());
		}

		return START_STICKY;
	}

	/**
	 * 检查采样
	 */
	private boolean checkSample(String msg) {
		return true;
	}

	/**
	 * 用来接收同步cookie的广播
	 */
	private class SyncCookieReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.d(TAG, "onReceiver intent=" + intent.getAction());
			if (intent != null
					&& intent.getAction().equals("com.gallafen.mall.action.syncCookie")) {
				String name = intent.getStringExtra("name");
				String value = intent.getStringExtra("value");
				String domain = intent.getStringExtra("domain");

				LogUtil.d(TAG, "name=" + name + " ,domain="
						+ domain);
				// When name or domain is missing, every cookie from CookieDbUtil is copied into
				// the log client with its version, domain, path and expiry. Otherwise only the
				// named cookie is set, with just its domain.
				if (TextUtils.isEmpty(name) || TextUtils.isEmpty(domain)) {

					ArrayList<CookieDto> list = CookieDbUtil.getAllCookies(context);
					if (list == null || list.size() == 0) {
						return;
					}
					for (int i = 0; i < list.size(); i++) {
						BasicClientCookie cookie = new BasicClientCookie(list
								.get(i).getName(), list.get(i).getValue());
						cookie.setVersion(list.get(i).getVersion());
						cookie.setDomain(list.get(i).getDomain());
						cookie.setPath(list.get(i).getPath());
						cookie.setExpiryDate(list.get(i).getExpiryDate());
						JymaoHttpClient.getLogHttpInstance().setCookies(cookie);
					}
				} else {
					// Only name and domain are checked, so the value may be null.
					BasicClientCookie cookie = new BasicClientCookie(name, value);
					cookie.setDomain(domain);
					JymaoHttpClient.getLogHttpInstance().setCookies(cookie);
				}
			}

		}
	}

}
