/*
 * Each method hands its message and args to a Logger method and so writes one Android line under
 * Logger's tag. debug, log, logFormat and logMessage write at debug level. error, logError and
 * uploadException write at error level.
 */
package com.r2.diablo.arch.library.base.log;

import android.content.Context;

/** The app log ({@link Logger}) under the name its callers use. */
public final class AppLog {

    private AppLog() {
    }

    public static void debug(Object message, Object... args) {
        Logger.debug(message, args);
    }

    public static void log(Object message, Object... args) {
        Logger.log(message, args);
    }

    public static void error(Object message, Object... args) {
        Logger.error(message, args);
    }

    public static void logError(Object message, Object... args) {
        Logger.logError(message, args);
    }

    public static void logFormat(String format, Object... args) {
        Logger.log(format, args);
    }

    public static void logMessage(Object message, Object... args) {
        Logger.log(message, args);
    }

    /** Logs the failure with its stack trace. */
    public static void uploadException(Context context, Throwable throwable) {
        // The throwable goes in as the message with no args, so Logger.format returns its whole
        // stack trace as the line text.
        Logger.logException(throwable);
    }
}
