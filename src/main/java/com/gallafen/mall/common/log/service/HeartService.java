/*
 * Android Service whose onBind, onCreate and onStartCommand are all native. The alarm manager and
 * pending intent are static, so one pair is shared by every instance of the service.
 */
package com.gallafen.mall.common.log.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ali.fixHelper;

public class HeartService extends Service {
    private static final String TAG = "HeartService";
    private HeartService mContext;
    /**
     * Static, so this and pendingIntent outlive any single service instance and are seen by all of
     * them.
     */
    private static AlarmManager alarmManager;
    private static PendingIntent pendingIntent;
    private static final long INTERVAL = 1440000L;
    private int count = 0;

    static {
        fixHelper.fixfunc(new int[]{4905, 4906, 4907});
    }

    @Override
    public native IBinder onBind(Intent intent);

    @Override
    public native void onCreate();

    @Override
    public native int onStartCommand(Intent intent, int flags, int startId);
}
