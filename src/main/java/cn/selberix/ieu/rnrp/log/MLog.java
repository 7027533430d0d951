package cn.selberix.ieu.rnrp.log;

import android.util.Log;

/**
 * Log of the RNRP SDK. Levels are 1 debug and up, 8 warn and up, 16 error only; init sets the
 * level.
 */
public class MLog {

    public static volatile int sLevel = 1;

    public static void init(int level) {
        sLevel = level;
    }

    public static void d(String tag, String message) {
        if (sLevel <= 2) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void w(String tag, String message) {
        if (sLevel <= 8) {
            Log.w(tag, String.valueOf(message));
        }
    }
}
