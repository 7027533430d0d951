package com.gallafen.mall.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.gallafen.commonlibrary.utils.NotificationUtils;

public class ForeService extends Service {


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // startId is used as the notification id. Start ids are positive, and startForeground
        // needs a nonzero id. From Android O the notification needs a channel (the service one).
        startForeground(startId, NotificationUtils.getNotification(this));
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        stopForeground(true);
    }
}
