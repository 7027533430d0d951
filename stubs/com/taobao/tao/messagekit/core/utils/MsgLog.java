/* Stand-in for the maker's MessageKit (IM and live message channel, not served; a plain stand-in): its log,
 * written to the Android log under "MessageKit". */
package com.taobao.tao.messagekit.core.utils;

import android.util.Log;

public class MsgLog {
    private static final String TAG = "MessageKit";

    private static String join(String module, Object... args) {
        StringBuilder sb = new StringBuilder(module);
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }

    public static void debug(String module, Object... args) {
        Log.d(TAG, join(module, args));
    }

    public static void info(String module, Object... args) {
        Log.i(TAG, join(module, args));
    }

    public static void warn(String module, Object... args) {
        Log.w(TAG, join(module, args));
    }

    public static void warn(String module, Throwable e, Object... args) {
        Log.w(TAG, join(module, args), e);
    }
}
