/* Stand-in for the maker's one-key login (carrier gateway number auth) SDK (not served; a plain stand-in): its log. */
package com.mobile.auth.gatewayauth.utils;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void logError(String message) {
        Log.e("GatewayAuth", message);
    }
}
