/*
 * Static front end over one shared BaseLogger. Each logging call checks the logger's threshold,
 * prefixes the message with the current thread name and tag, and passes the result on as the
 * format string.
 */
package app.log;

import android.util.Log;

public final class SdkLog {

    public static void errorWithStack(String tag, Throwable thr) {
        if (isLoggable(16)) {
            // The trace becomes a format string with no arguments. If a % in it makes formatting
            // fail, the fallback join returns the text unchanged.
            String msg = Log.getStackTraceString(thr);

            logger.error(buildMessage(tag, msg));
        }
    }

    public static BaseLogger logger = new AndroidLogger("M-Sdk");

    public static void setLevel(int level) {
        logger.setLevel(level);
    }

    public static void error(String tag, String message, Object... args) {
        if (isLoggable(16)) {

            logger.error(buildMessage(tag, message), args);
        }
    }

    public static void debug(String tag, String message, Object... args) {
        if (isLoggable(2)) {

            logger.debug(buildMessage(tag, message), args);
        }
    }

    public static void warn(String tag, String message, Object... args) {
        if (isLoggable(8)) {

            logger.warn(buildMessage(tag, message), args);
        }
    }

    public static boolean isLoggable(int level) {
        return logger.isLoggable(level);
    }

    /**
     * On thread "main" with tag "Net" and message "ok", this gives "[main] Net >> ok"; a null
     * message leaves an empty tail.
     */
    public static String buildMessage(String tag, String message) {

        return new StringBuilder("[")
                .append(Thread.currentThread().getName())
                .append("] ")
                .append(tag)
                .append(" >> ")
                .append(message == null ? "" : message)
                .toString();
    }
}
