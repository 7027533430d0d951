/* Stand-in for the maker's agoo OPPO channel (not served): registers this device with the OPPO push service
 * under the app's OPPO key and secret. There is no vendor service here, so the call is only recorded. */
package org.android.agoo.oppo;

import android.content.Context;

public final class OppoRegister {
    private static volatile boolean registered;

    private OppoRegister() {
    }

    public static void register(Context context, String appKey, String appSecret) {
        registered = context != null;
    }
}
