/*
 * Each level has a one-letter method and a full-word method, and both call the same Logger method.
 * d and debug reach Log.d, i and info Log.i, w and warn Log.w, e and error Log.e, all under
 * Logger.TAG. Formatting rules are those of Logger.format.
 */
package com.r2.diablo.arch.library.base.log;

/**
 * Short form of the Logger facade: the same formatting and output, one method per level.
 */
public final class L {

    private L() {
    }

    public static void d(Object message, Object... args) {
        Logger.debug(message, args);
    }

    public static void debug(Object message, Object... args) {
        Logger.debug(message, args);
    }

    public static void i(Object message, Object... args) {
        Logger.info(message, args);
    }

    public static void info(Object message, Object... args) {
        Logger.info(message, args);
    }

    public static void w(Object message, Object... args) {
        Logger.warn(message, args);
    }

    public static void warn(Object message, Object... args) {
        Logger.warn(message, args);
    }

    public static void e(Object message, Object... args) {
        Logger.error(message, args);
    }

    public static void error(Object message, Object... args) {
        Logger.error(message, args);
    }
}
