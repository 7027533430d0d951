package com.gallafen.mall.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gallafen.commonlibrary.log.LogService;
import com.gallafen.mall.common.log.service.HeartService;
import com.gallafen.mall.common.log.service.RunningAppsTaskService;

/**
 * The app's background service that AlarmTimer.startServiceAndTimer starts (the old home page started it too); the
 * tree names it but does not hold it, so it is written from its callers. Started, it starts the background
 * services the manifest declares beside it: the log service (with its cookie-sync receiver), the heartbeat and the
 * running-apps scan.
 */
public class NetService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startService(new Intent(this, LogService.class));
        startService(new Intent(this, HeartService.class));
        startService(new Intent(this, RunningAppsTaskService.class));
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
