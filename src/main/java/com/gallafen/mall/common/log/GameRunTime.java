package com.gallafen.mall.common.log;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * How long each installed game has run, kept per package name in preferences (in seconds): the
 * total play time ("game_runtime") and other per-game times such as the launch times.
 */
public class GameRunTime {
    private static final String RUN_TIME = "game_runtime";
    private static final String LAUNCHER_TIME = "game_launcher_time";

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** The time kept for the package in the given file, in seconds (0 when none). */
    public static long getTime(Context context, String file, String pkgName) {
        return prefs(context, file).getLong(pkgName, 0L);
    }

    /** Keeps a time given in milliseconds (as whole seconds). */
    public static void setTime(Context context, String file, String pkgName, long millis) {
        prefs(context, file).edit().putLong(pkgName, millis / 1000L).apply();
    }

    public static long getGameRunTime(Context context, String pkgName) {
        return getTime(context, RUN_TIME, pkgName);
    }

    public static void setGameRunTime(Context context, String pkgName, long millis) {
        setTime(context, RUN_TIME, pkgName, millis);
    }

    /** The play time of every game recorded so far. */
    public static Map<String, ?> getAll(Context context) {
        return prefs(context, RUN_TIME).getAll();
    }

    /** Starts the counting again from zero (after the game list was renewed). */
    public static void resetGameRuntimeStatus() {
        Context context = com.gallafen.mall.JymApplication.getInstance();
        prefs(context, RUN_TIME).edit().clear().apply();
        prefs(context, LAUNCHER_TIME).edit().clear().apply();
    }
}
