/*
 * Provides static logging over android.util.Log. Every message goes out under the shared TAG, with
 * the caller's tag and a '#' placed in front of it. All output is dropped while enabled is false.
 */
package lanveza.log;

import android.util.Log;

/**
 * 日志工具类
 */
public class RpLog {

    /**
     * This field is public and mutable, so reassigning it changes the logcat tag for every later
     * call.
     */
    public static String TAG = "LanveZa";

    /**
     * 日志开关
     */
    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void error(String tag, String msg) {
        if (!enabled) {
            return;
        }

        Log.e(TAG, tag + "#" + msg);
    }

    public static void info(String tag, String msg) {
        if (!enabled) {
            return;
        }

        Log.i(TAG, tag + "#" + msg);
    }

    public static void verbose(String tag, String msg) {
        if (!enabled) {
            return;
        }

        Log.v(TAG, tag + "#" + msg);
    }

    public static void warn(String tag, String msg) {
        if (!enabled) {
            return;
        }

        Log.w(TAG, tag + "#" + msg);
    }

    /**
     * 超过4000字符时分段打印
     */
    public static void debug(String tag, String msg) {
        if (!enabled) {
            return;
        }

        // A message of exactly 4000 characters still goes out in one call; only longer ones are
        // split.
        if (msg.length() > 4000) {
            // For example, a 9000-character message is logged as 0–4000 and 4000–8000, and then
            // the else branch writes 8000–9000.
            for (int i = 0; i < msg.length(); i += 4000) {
                if (i + 4000 < msg.length()) {
                    Log.d(TAG, tag + "#" + msg.substring(i, i + 4000));
                } else {
                    Log.d(TAG, tag + "#" + msg.substring(i, msg.length()));
                }
            }
        } else {
            Log.d(TAG, tag + "#" + msg);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (!enabled) {
            return;
        }

        Log.e(TAG, tag + "#" + msg, tr);
    }

    public static void errorWithThrowable(String tag, Throwable tr) {
        if (!enabled) {
            return;
        }
        // Unlike the other methods, this one makes the caller's tag the whole message, with no '#'
        // joining.
        Log.e(TAG, tag, tr);
    }
}
