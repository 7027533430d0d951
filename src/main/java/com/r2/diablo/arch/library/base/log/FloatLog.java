/*
 * Each method forwards to Logger at the level it names, all under Logger's tag: info goes to
 * Log.i, debug and d to Log.d, warn to Log.w, and error to Log.e.
 */
package com.r2.diablo.arch.library.base.log;

/** The app log ({@link Logger}) under the name its callers use. */
public final class FloatLog {

    private FloatLog() {
    }

    public static void info(Object message, Object... args) {
        Logger.info(message, args);
    }

    public static void debug(Object message, Object... args) {
        Logger.debug(message, args);
    }

    public static void d(Object message, Object... args) {
        Logger.d(message, args);
    }

    public static void warn(Object message, Object... args) {
        Logger.warn(message, args);
    }

    public static void error(Object message, Object... args) {
        Logger.error(message, args);
    }
}
