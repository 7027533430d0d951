/* Stand-in for Meizu's push SDK (not served). There is no Meizu push service here: register is only
 * recorded; the vendor's answer would come by broadcast, which never arrives. */
package com.meizu.cloud.pushsdk;

import android.content.Context;

public final class PushManager {
    private static volatile String registeredAppId;

    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
        registeredAppId = appId;
    }
}
