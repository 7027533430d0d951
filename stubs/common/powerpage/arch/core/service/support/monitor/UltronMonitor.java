/* Stand-in for the page engine's monitor (not served): failures and exceptions are written to the log. */
package common.powerpage.arch.core.service.support.monitor;

import android.util.Log;

import java.util.Map;

public final class UltronMonitor {
    private static final String TAG = "UltronMonitor";

    private UltronMonitor() {
    }

    public static void commitFailure(String module, String point, String bizName, String serviceId,
            Map<String, String> args, String errorCode, String errorMessage) {
        Log.w(TAG, module + "/" + point + " " + bizName + " " + serviceId + " " + errorCode + ": " + errorMessage
                + " " + args);
    }

    public static void commitException(String module, String point, Throwable error) {
        Log.w(TAG, module + "/" + point, error);
    }
}
