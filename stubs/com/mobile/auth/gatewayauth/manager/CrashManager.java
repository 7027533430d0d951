/* Stand-in for the maker's one-key login (carrier gateway number auth) SDK (not served; a plain stand-in): records crashes of its own
 * threads; there is no crash service here, so they are written to the log. */
package com.mobile.auth.gatewayauth.manager;

import android.app.Application;
import android.util.Log;

public class CrashManager {
    private static volatile CrashManager instance;

    public static CrashManager getInstance(Application application) {
        if (instance == null) {
            synchronized (CrashManager.class) {
                if (instance == null) {
                    instance = new CrashManager();
                }
            }
        }
        return instance;
    }

    public void saveCrashRecord(String threadName, String stack, String crashId, boolean isSdk, String type) {
        Log.e("GatewayAuth", "crash " + crashId + " (" + type + ") on " + threadName + ": " + stack);
    }

    public void handleCrash(Thread thread, Throwable throwable, String crashId) {
        Log.e("GatewayAuth", "crash " + crashId + " handled", throwable);
    }
}
