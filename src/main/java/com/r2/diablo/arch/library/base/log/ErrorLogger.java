/*
 * Forwards to Logger under its tag. log writes at debug level, while logError, error and
 * logException all write at error level. A Throwable given as message or arg is printed with its
 * stack trace by Logger.format.
 */
package com.r2.diablo.arch.library.base.log;

/** The app log ({@link Logger}) under the name its callers use. */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(Object message, Object... args) {
        Logger.log(message, args);
    }

    public static void logError(Object message, Object... args) {
        Logger.logError(message, args);
    }

    public static void error(Object message, Object... args) {
        Logger.error(message, args);
    }

    public static void logException(Object message, Object... args) {
        Logger.logException(message, args);
    }
}
