/*
 * Sends the SDK's log lines to the app's ILogger when one is set, and to android.util.Log
 * otherwise. Each call copies the volatile field into a local once. A concurrent setLogger
 * therefore cannot swap loggers between the null check and the call.
 */
package sdk.member.core.base.config.common.log;

import android.util.Log;

import cn.selberix.ieu.member.core.export.dependencies.ILogger;

/**
 * The member SDK's log: the app's ILogger when one was set (MemberSdk.setLogger), else logcat.
 */
public class SdkLogger {

    public static volatile ILogger logger;

    public static void setLogger(ILogger iLogger) {
        logger = iLogger;
    }

    public static void debug(String tag, String format, Object... args) {
        ILogger current = logger;
        if (current != null) {
            current.d(tag, format, args);
        } else {
            // The format is applied only when there are args, so a lone "%" is logged unchanged.
            // If String.format throws, for example on "%d" with a String, the raw format followed
            // by the args is logged instead.
            String message = format;
            if (args != null && args.length > 0) {
                try {
                    message = String.format(format, args);
                } catch (RuntimeException e) {
                    message = format + " " + java.util.Arrays.toString(args);
                }
            }
            Log.d(tag, message);
        }
    }

    public static void info(String tag, String message) {
        ILogger current = logger;
        if (current != null) {
            current.i(tag, message);
        } else {
            Log.i(tag, message);
        }
    }
}
