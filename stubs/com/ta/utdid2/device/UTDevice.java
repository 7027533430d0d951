/* Stand-in for the maker's UTDID device-id SDK (not served): a stable id for this device, generated here once
 * (24 characters, URL-safe base64 of random bytes) and kept in SharedPreferences; no server is asked. */
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import java.security.SecureRandom;

public final class UTDevice {
    private static final String PREFS = "utdid_stand_in";
    private static final String KEY = "utdid";
    private static volatile String cached;

    private UTDevice() {
    }

    public static String getUtdid(Context context) {
        String id = cached;
        if (id != null) {
            return id;
        }
        if (context == null) {
            return null;
        }
        synchronized (UTDevice.class) {
            if (cached == null) {
                SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                id = prefs.getString(KEY, null);
                if (id == null) {
                    byte[] bytes = new byte[18];
                    new SecureRandom().nextBytes(bytes);
                    id = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                    prefs.edit().putString(KEY, id).apply();
                }
                cached = id;
            }
            return cached;
        }
    }
}
