/* Stand-in for the cloud-play SDK (hmcp, not served): logging, handed on to android.util.Log. */
package com.privilin.hmcp.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
