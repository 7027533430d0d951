/* Stand-in for the maker's login SDK (not served): its logger, written to the Android log. */
package com.ali.user.mobile.log;

import android.util.Log;

public final class TLogAdapter {
    private TLogAdapter() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
