/*
 * Every writer passes its message through format and then writes one Android log line. All of them
 * use TAG except debug(Context, ...) and error(String, Throwable, ...), which take the caller's
 * tag. The level follows the name: v is verbose; d, debug, log, logDebug, logWithArgs and a are
 * debug; i and info are info; w, warn and logWarn are warn; the rest are error.
 */
package com.r2.diablo.arch.library.base.log;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's static log facade. A message is formatted with its args when it holds a '%'; a message
 * without one followed by a String is a tag, and the String is the message. Throwables among the
 * args, or given as the message, are printed with their stack trace.
 */
public final class Logger {

    public static final String TAG = "Logger";

    private Logger() {
    }

    /**
     * This is Log.isLoggable for TAG at DEBUG; the writers below write without consulting it.
     */
    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void log(Object message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    /**
     * With no args, format returns the text unchanged, even when it holds a '%'.
     */
    public static void logWithArgs(Object message) {
        Log.d(TAG, format(message));
    }

    public static void logWithArgs(Object message, Object[] args) {
        Log.d(TAG, format(message, args));
    }

    public static void logDebug(Object message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void debug(Object message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void debug(Context context, String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void d(Object message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void a(Object message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void v(Object message, Object... args) {
        Log.v(TAG, format(message, args));
    }

    public static void info(Object message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void i(Object message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void warn(Object message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void w(Object message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void logWarn(Object message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void error(Object message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    /**
     * The throwable goes to Log.e as its own argument, so Android appends its stack trace after
     * the formatted message.
     */
    public static void error(String tag, Throwable throwable, String message, Object... args) {
        Log.e(tag, format(message, args), throwable);
    }

    public static void e(Object message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void logError(Object message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void logException(Object message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void logThrowable(Object message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    static String format(Object message, Object... args) {
        // A Throwable message becomes its stack trace text; a null message becomes "null".
        String text = message instanceof Throwable
                ? Log.getStackTraceString((Throwable) message) : String.valueOf(message);
        // When there are no args the text is kept as is, so "100%" logs unchanged.
        if (args == null || args.length == 0) {
            return text;
        }
        List<Object> rest = new ArrayList<>();
        StringBuilder traces = new StringBuilder();
        // Throwable args are split off and never serve as format arguments. Each one's trace is
        // appended after the text, on its own new line.
        for (Object arg : args) {
            if (arg instanceof Throwable) {
                traces.append('\n').append(Log.getStackTraceString((Throwable) arg));
            } else {
                rest.add(arg);
            }
        }
        // This is the tag rule: format("Net", "timeout") gives "Net timeout". Only the first
        // String is taken. With format("Net", "%d", 5) the text becomes "Net %d", and the next
        // step turns it into "Net 5".
        if (!text.contains("%") && !rest.isEmpty() && rest.get(0) instanceof String) {
            text = text + " " + rest.remove(0);
        }
        // Formatting needs both a '%' and leftover args. For example, format("id=%d", 7) gives
        // "id=7".
        if (!rest.isEmpty() && text.contains("%")) {
            try {
                text = String.format(text, rest.toArray());
            } catch (RuntimeException ignored) {
                // an unmatched pattern is logged as it stands
            }
        }
        // When no Throwable arg was given, traces is empty and adds nothing.
        return text + traces;
    }
}
