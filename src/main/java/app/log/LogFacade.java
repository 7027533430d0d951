/*
 * Static entry points that forward info, warn and debug calls to whatever LogDelegate is
 * installed; while none is set, they do nothing.
 */
package app.log;

import app.sdk.logger.LogDelegate;

public final class LogFacade {

    public static volatile LogDelegate delegate;

    public static void info(String tag, String message, Object... args) {

        // Reading the volatile field once means the null check and the call use the same delegate
        // even if another thread swaps it meanwhile.
        LogDelegate delegate = LogFacade.delegate;
        if (delegate != null) {
            delegate.info(tag, message, args);
        }
    }

    public static void warn(String tag, String message, Object... args) {

        LogDelegate delegate = LogFacade.delegate;
        if (delegate != null) {
            delegate.warn(tag, message, args);
        }
    }

    public static void debug(String tag, String message, Object... args) {

        LogDelegate delegate = LogFacade.delegate;
        if (delegate != null) {
            delegate.debug(tag, message, args);
        }
    }
}
