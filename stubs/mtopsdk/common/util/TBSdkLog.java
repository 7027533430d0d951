/* Stand-in for the mtop SDK's TBSdkLog (the maker's network SDK, not served): the log switches the code sets; the
 * stand-in logs each request and answer through android.util.Log when printing is on. */
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {
    public enum LogEnable {
        VerboseEnable, DebugEnable, InfoEnable, WarnEnable, ErrorEnable, NoneEnable
    }

    private static volatile boolean printLog;
    private static volatile LogEnable logEnable = LogEnable.DebugEnable;

    /** The remote log channel doesn't exist here; nothing to switch. */
    public static void setTLogEnabled(boolean enabled) {
    }

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    public static void setLogEnable(LogEnable enable) {
        logEnable = enable;
    }

    /** Logs at debug level when printing is on and the level allows it. */
    public static void d(String tag, String message) {
        if (printLog && logEnable.ordinal() <= LogEnable.DebugEnable.ordinal()) {
            Log.d(tag, message);
        }
    }
}
