/* Stand-in for the virtual-app verification SDK (not served; a plain stand-in): its log, written to the Android
 * log under "VASDK" with the arguments joined by spaces. */
package com.galtator.vasdk;

import android.util.Log;

public final class VALog {
    private static final String TAG = "VASDK";

    private VALog() {
    }

    private static String join(Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(arg);
        }
        return sb.toString();
    }

    public static void d(Object... args) {
        Log.d(TAG, join(args));
    }

    public static void w(Object... args) {
        Log.w(TAG, join(args));
    }
}
