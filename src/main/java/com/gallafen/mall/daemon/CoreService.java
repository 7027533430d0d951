/*
 * Runs as a started background service whose only work is reporting statistics. start() launches
 * it with a "from" tag, onCreate reports one creation event, and each onStartCommand reports a
 * start event carrying that tag and whether ConfigManager reports itself enabled. Returning
 * START_STICKY lets the system recreate the service after its process is killed, and it then
 * delivers a null intent, which onStartCommand handles. Binding is refused, so callers can only
 * start it.
 */
package com.gallafen.mall.daemon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;

import app.common.config.core.ConfigManager;

public class CoreService extends Service {

    public static final String TAG = CoreService.class.getName();

    public CoreService() {
    }

    /**
     * The catch-all means a startService call refused by the platform is logged instead of thrown,
     * so callers such as the sync adapter never fail on a launch.
     */
    public static void start(Context context, String from) {
        try {
            Intent serviceIntent = new Intent(context, CoreService.class);
            serviceIntent.putExtra("from", from);
            context.startService(serviceIntent);
        } catch (Exception e) {
           LogUtil.e(context, "CoreService", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "onCreate");
        LogClient.uploadStatistics(this, LogClient.MODULE_DEFAULT, "create_core_service", null, null, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(TAG, "onStartCommand intent=" +intent);
        // A null intent, as on a sticky restart, gives the literal "intent is null" rather than
        // null, so that text is what gets reported. The "pp_helper" fallback below covers a
        // missing or empty extra, as judged by ObjectUtils.isEmptyStr.
        String from = intent != null ? intent.getStringExtra("from") : "intent is null";
        if (ObjectUtils.isEmptyStr(from)) {
            from = "pp_helper";
        }
        LogUtil.d(TAG, "onStartCommand from :" + from);
        // The fourth argument is "1" when ConfigManager is enabled and "0" otherwise.
        LogClient.uploadStatistics(this, LogClient.MODULE_DEFAULT, "start_core_service", from, ConfigManager.getInstance().isEnabled() ? "1" : "0", null);
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every bind request.
        return null;
    }
}
