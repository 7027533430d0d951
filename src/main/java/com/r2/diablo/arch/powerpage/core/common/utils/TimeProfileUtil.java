package com.r2.diablo.arch.powerpage.core.common.utils;

import android.content.Context;
import android.net.Uri;

/** Time profiling of the power page engine, turned on and off by the debug switch page ("timeProfile=true|false"). */
public class TimeProfileUtil {
    public static volatile boolean enabled = false;

    /** Applies the uri's "timeProfile" switch; gives what changed, or "" when the uri has none. */
    public static String applySwitch(Context context, Uri uri) {
        String value = uri.getQueryParameter("timeProfile");
        if (value == null) {
            return "";
        }
        enabled = Boolean.parseBoolean(value);
        return "timeProfile " + (enabled ? "on" : "off");
    }
}
