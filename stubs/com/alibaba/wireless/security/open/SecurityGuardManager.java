/* Stand-in for the Security Guard SDK, open interface (not served; its native core cannot load here): always
 * ready; the static data store holds nothing (no security image ships) and the UMID device token is a digest of
 * the device's ANDROID_ID and package, computed locally. */
package com.alibaba.wireless.security.open;

import android.content.Context;
import android.provider.Settings;

import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityGuardManager {
    private static volatile SecurityGuardManager instance;

    private final Context context;

    private SecurityGuardManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SecurityGuardManager getInstance(Context context) throws SecException {
        if (context == null) {
            throw new SecException("context is null", 101);
        }
        if (instance == null) {
            synchronized (SecurityGuardManager.class) {
                if (instance == null) {
                    instance = new SecurityGuardManager(context);
                }
            }
        }
        return instance;
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return new IStaticDataStoreComponent() {
            @Override
            public String getAppKeyByIndex(int index, String authCode) {
                // Here index and authCode are ignored and every lookup gives null, where the real
                // SDK reads the key from the app's security image.
                return null;
            }

            @Override
            public String getExtraData(String key, String authCode) {
                return null;
            }
        };
    }

    public IUMIDComponent getUMIDComp() {
        // Here env is ignored and the listener is called at once, on the caller's thread, with
        // result code 200.
        return (env, listener) -> listener.onUMIDInitFinishedEx(deviceToken(), 200);
    }

    private String deviceToken() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            StringBuilder hex = new StringBuilder();
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((androidId + "|" + context.getPackageName()).getBytes(StandardCharsets.UTF_8));
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
