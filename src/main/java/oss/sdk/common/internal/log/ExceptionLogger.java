package oss.sdk.common.internal.log;

import android.util.Log;

/**
 * Logs exceptions of the OSS client, with their stack trace.
 */
public class ExceptionLogger {

    public static final String TAG = "OSS-Android-SDK";

    public static void log(Throwable throwable) {
        if (throwable != null) {
            Log.w(TAG, throwable.getMessage(), throwable);
        }
    }
}
