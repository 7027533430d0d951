/* Stand-in for the network channel library's ALog (the maker's network SDK, not served): logs through
 * android.util.Log when printing is on; key-value pairs are appended to the message. */
package anet.channel.util;

import android.util.Log;

public class ALog {
    private static volatile boolean printLog;

    /** The remote log channel isn't here; nothing to switch. */
    public static void setUseTlog(boolean useTlog) {
    }

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    /** Level as android.util.Log numbers them (2 verbose ... 6 error). */
    public static boolean isPrintLog(int level) {
        return printLog;
    }

    public static void d(String tag, String msg, String seq, Object... kvs) {
        if (printLog) {
            Log.d(tag, text(msg, seq, kvs));
        }
    }

    public static void i(String tag, String msg, Object... kvs) {
        if (printLog) {
            Log.i(tag, text(msg, null, kvs));
        }
    }

    public static void e(String tag, String msg, Object... kvs) {
        if (printLog) {
            Log.e(tag, text(msg, null, kvs));
        }
    }

    public static void e(String tag, String msg, Throwable tr, Object... kvs) {
        if (printLog) {
            Log.e(tag, text(msg, null, kvs), tr);
        }
    }

    private static String text(String msg, String seq, Object... kvs) {
        StringBuilder sb = new StringBuilder();
        if (seq != null) {
            sb.append('[').append(seq).append("] ");
        }
        if (msg != null) {
            sb.append(msg);
        }
        for (int i = 0; kvs != null && i + 1 < kvs.length; i += 2) {
            sb.append(' ').append(kvs[i]).append(':').append(kvs[i + 1]);
        }
        return sb.toString();
    }
}
