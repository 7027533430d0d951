package com.gallafen.mall.common.utils.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.R;
import com.gallafen.mall.common.log.GameRunTime;
import com.gallafen.mall.common.log.service.UploadTimerTaskService;
import com.gallafen.mall.push.service.NetService;

public class AlarmTimer {
	
	public static final int UPLOADAPPLIST = 100001;
	public static final int UPLOADBTNPLAY = 100002;
	public static final int UPLOAD_APP_LAUNCHER_TIME = 100003;
    public static final int UOLOAD_DELAY_ACTION=100004;
    /**
     * Cancels any alarm with the same requestCode and a matching intent, then repeats every
     * countTime ms starting at epoch time `time`. RTC alarms do not wake the device. A null time
     * throws when it is unboxed.
     */
    public static void startSheduleEveryday(Context context, Intent intent, int requestCode, long countTime, Long time) {
        PendingIntent pendingintent = PendingIntent.getService(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingintent);
        alarmManager.setRepeating(AlarmManager.RTC, time, countTime, pendingintent);
        LogUtil.i("AlarmTimer",
        		"alarmManager startShedule requestCode=" + requestCode + " intervalMillis=" + countTime + " triggerAtMillis=" + time);
    }
	/**
	 * 服务启动，定时任务开启(获取安装应用列表和游戏数据
	 */
	public static void startServiceAndTimer(Context context) {
		try {
			// If NetService fails to start, the error is logged and the alarms are still
			// scheduled.
			Intent service = new Intent(context, NetService.class);
			context.startService(service);
		} catch (RuntimeException ex) {
			LogUtil.e(context, ex);
		}
		long currentTime = System.currentTimeMillis();
		Intent uploadApplistService = new Intent(context, UploadTimerTaskService.class);
		uploadApplistService.putExtra("uploadType", "appList");
		// 24 * 60 = 1440 minutes, used when the resource is not a valid number.
		long intervalMinutes = 24 * 60;
		try {
			intervalMinutes = Long.parseLong(context.getResources().getString(R.string.get_applist_cycle));
		} catch (Exception ex) {
			LogUtil.e(context, ex);
		}
        Intent uploadBtnPlay = new Intent(context, UploadTimerTaskService.class);
        uploadBtnPlay.putExtra("uploadType", "btnPlay");
        long btnplayIntervalMin = 24 * 60;
        try {
            btnplayIntervalMin = Long.parseLong(context.getResources().getString(R.string.get_btn_paly_cycle));
        } catch (Exception ex) {
            LogUtil.e(context, ex);
        }
		// Minutes to milliseconds, e.g. 1440 * 60 * 1000 = 86,400,000 ms (one day).
		long updateIntervalMillis = intervalMinutes * 60 * 1000L;
        long updateBtnPlayMillis = btnplayIntervalMin * 60 * 1000L;
        startSheduleEveryday(context, uploadApplistService, UPLOADAPPLIST, updateIntervalMillis,currentTime);
		// With no recorded game run times, the first btnPlay upload is pushed back by one interval
		// instead of running now.
		if (GameRunTime.getAll(context).isEmpty()) {
			currentTime = System.currentTimeMillis() + updateBtnPlayMillis;
		}
		startSheduleEveryday(context, uploadBtnPlay, UPLOADBTNPLAY, updateBtnPlayMillis, currentTime);
	}
	/**
	 * 
	 * @param context
	 * @param actionStr
	 * @param totalTime
	 * @param requestCode
	 * @param isImmediately 是否一分钟后即执行一次，否则再延后一个周期；
	 */
    public static void startServiceAndTimer(Context context,String actionStr,long totalTime, int requestCode,boolean isImmediately) {
        // The first run is 60 s from now. When isImmediately is false, one period is added, e.g. a
        // totalTime of 3,600,000 ms gives a first run 61 minutes out.
        long currentTime = System.currentTimeMillis()+60*1000l;
        if (!isImmediately) {//再延后一个周期执行
            currentTime+=totalTime;
        }
        Intent uploadApplistService = new Intent(context, UploadTimerTaskService.class);
        uploadApplistService.putExtra("uploadType", actionStr);
        long requestTime = totalTime;
        startSheduleEveryday(context, uploadApplistService, requestCode, requestTime, currentTime);
    }
}
