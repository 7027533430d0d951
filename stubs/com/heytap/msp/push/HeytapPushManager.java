/* Stand-in for OPPO's heytap push SDK (not served). There is no OPPO push service here: register answers
 * code 0 with a register id generated on this device and kept in SharedPreferences. */
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import com.heytap.msp.push.callback.ICallBackResultService;
import java.util.UUID;

public final class HeytapPushManager {
    private static boolean initialized;

    private HeytapPushManager() {
    }

    public static synchronized void init(Context context, boolean debug) {
        initialized = true;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback == null) {
            return;
        }
        if (!initialized) {
            callback.onError(-1, "not initialised");
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("heytap_push_stand_in", Context.MODE_PRIVATE);
        String registerId = prefs.getString("register_id", null);
        if (registerId == null) {
            registerId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("register_id", registerId).apply();
        }
        callback.onRegister(0, registerId);
    }
}
