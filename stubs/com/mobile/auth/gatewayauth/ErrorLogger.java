/* Stand-in for the maker's one-key login (carrier gateway number auth) SDK (not served; a plain stand-in): its
 * error log, written to the Android log under "GatewayAuth". */
package com.mobile.auth.gatewayauth;

import android.util.Log;

public final class ErrorLogger {
    private static final String TAG = "GatewayAuth";

    private ErrorLogger() {
    }

    public static void log(Throwable e) {
        Log.e(TAG, "error", e);
    }

    public static void logError(Throwable e) {
        Log.e(TAG, "error", e);
    }
}
