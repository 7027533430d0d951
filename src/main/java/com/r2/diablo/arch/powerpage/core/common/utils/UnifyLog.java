package com.r2.diablo.arch.powerpage.core.common.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

/** The power page log: written while enabled, which the debug switch page turns on and off ("unifyLog=true|false"). */
public class UnifyLog {
    public static volatile boolean enabled = false;

    public static void log(String tag, String message) {
        if (enabled) {
            Log.i(tag, String.valueOf(message));
        }
    }

    /** Errors are written whether or not the log is enabled. */
    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void errors(String tag, String[] messages) {
        Log.e(tag, messages == null ? "null" : String.join(" ", messages));
    }

    /** Applies the uri's "unifyLog" switch; gives what changed, or "" when the uri has none. */
    public static String applySwitch(Context context, Uri uri) {
        String value = uri.getQueryParameter("unifyLog");
        if (value == null) {
            return "";
        }
        enabled = Boolean.parseBoolean(value);
        return "unifyLog " + (enabled ? "on" : "off");
    }
}
