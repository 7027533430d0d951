package com.r2.diablo.arch.library.base.log;

/** The app log ({@link Logger}) under the name its callers use. */
public final class DebugLog {

    private DebugLog() {
    }

    public static void debug(Object message, Object... args) {
        Logger.debug(message, args);
    }

    public static void d(Object message, Object... args) {
        Logger.d(message, args);
    }

    public static void info(Object message, Object... args) {
        Logger.info(message, args);
    }

    public static void print(Object message, Object... args) {
        Logger.log(message, args);
    }
}
