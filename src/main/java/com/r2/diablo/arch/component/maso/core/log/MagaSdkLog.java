/*
 * Filters Android log output by a shared minimum level. The level is volatile, so a change is seen
 * on every thread.
 */
package com.r2.diablo.arch.component.maso.core.log;

import android.util.Log;

/** The SDK's log; levels below the set one are dropped. */
public class MagaSdkLog {
    public enum LogEnable {
        VerboseEnable, DebugEnable, InfoEnable, WarnEnable, ErrorEnable
    }

    public static volatile LogEnable level = LogEnable.InfoEnable;

    public static boolean isLogEnable(LogEnable logEnable) {
        // Compares enum positions, so with the default InfoEnable, info, warn and error pass while
        // verbose and debug are dropped.
        return logEnable.ordinal() >= level.ordinal();
    }

    public static void i(String tag, String msg) {
        if (isLogEnable(LogEnable.InfoEnable)) {
            Log.i(tag, msg);
        }
    }

    /**
     * Errors are written at every level setting; neither overload checks the level.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
