/*
 * Android service whose lifecycle callbacks and private uploadRunTimes are all native. Its public
 * constants are shared key strings, so code that starts the service and the service itself must
 * use these same values. UploadTimerTaskService$1 and $2 are AsyncTasks that hold a reference to
 * it.
 */
package com.gallafen.mall.common.log.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ali.fixHelper;

public class UploadTimerTaskService extends Service {
    /**
     * service启动参数:上传类型，手机已安装的游戏列表，买家游戏安装及对应启动动作
     */
    public static final String UPLOADTYPE = "uploadType";

    public static final String APPLIST = "appList";

    public static final String GAME_INSTALL_LAUNCH = "gameInstLaunch";

    /**
     * Value is "delayUploadAction"; constants are compared by their string value, so keep it
     * identical on both sides.
     */
    public static final String DELAY_UPLOAD_ACTION = "delayUploadAction";

    public static final String BTNPLAY = "btnPlay";

    private static final String TAG = "uploadPackageInfo";

    static {
        fixHelper.fixfunc(new int[]{11890, 11891, 11892, 11893, 11894});
    }

    @Override
    public native IBinder onBind(Intent intent);

    @Override
    public native void onCreate();

    @Override
    public native int onStartCommand(Intent intent, int flags, int startId);

    @Override
    public native void onDestroy();

    private native void uploadRunTimes();
}
