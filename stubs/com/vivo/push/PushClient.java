/* Stand-in for vivo's push SDK (not served). There is no vivo push service here: initialize and turnOnPush
 * succeed (state 0) and the reg id is a token generated on this device, kept in SharedPreferences. */
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;
import com.vivo.push.util.VivoPushException;
import java.util.UUID;

public final class PushClient {
    private static PushClient instance;
    private final Context context;
    private boolean initialized;

    private PushClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize() throws VivoPushException {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(initialized ? 0 : 101);
        }
    }

    public String getRegId() {
        SharedPreferences prefs = context.getSharedPreferences("vivo_push_stand_in", Context.MODE_PRIVATE);
        String regId = prefs.getString("reg_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("reg_id", regId).apply();
        }
        return regId;
    }
}
