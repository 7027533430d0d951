/*
 * Each level method checks the static level first and joins its arguments only after that, so a
 * dropped line builds no string. A line that passes goes to the Logger cached for its tag in
 * LOGGERS, which is created on first use as a DefaultLogger. The joined text is passed as the
 * argument of a "%s" format, never as the format itself.
 */
package cn.gardero.im.common.log;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Log facade of the IM SDK. Levels are 1 verbose, 2 debug, 4 info, 8 warn and 16 error; lines below
 * the level set by init are dropped. The arguments after the tag are joined into one line, and a
 * Throwable among them adds its stack trace.
 */
public class IMLog {

    public static final int LEVEL_VERBOSE = 1;
    public static final int LEVEL_DEBUG = 2;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_WARN = 8;
    public static final int LEVEL_ERROR = 16;

    /**
     * Starts at verbose, so every line passes until init raises it. It is volatile so that logging
     * on other threads sees a level set by init.
     */
    public static volatile int sLevel = LEVEL_VERBOSE;

    public static final ConcurrentHashMap<String, Logger> LOGGERS = new ConcurrentHashMap<>();

    public static void init(int level) {
        sLevel = level;
    }

    public static boolean isLoggable(int level) {
        // Example: after init(LEVEL_WARN), a debug line tests 2 >= 8 and is dropped, and an error
        // line tests 16 >= 8 and is kept.
        return level >= sLevel;
    }

    public static Logger getLogger(String tag) {
        // A null tag shares the "IMSdk" logger.
        String key = tag == null ? "IMSdk" : tag;
        Logger logger = LOGGERS.get(key);
        if (logger == null) {
            logger = new DefaultLogger(key);
            // If another thread stored a logger for the key first, that one is returned and the
            // new one is dropped, so each tag keeps a single logger.
            Logger old = LOGGERS.putIfAbsent(key, logger);
            if (old != null) {
                logger = old;
            }
        }
        return logger;
    }

    public static void v(String tag, Object... args) {
        if (isLoggable(LEVEL_VERBOSE)) {
            getLogger(tag).v("%s", join(args));
        }
    }

    public static void d(String tag, Object... args) {
        if (isLoggable(LEVEL_DEBUG)) {
            getLogger(tag).d("%s", join(args));
        }
    }

    public static void i(String tag, Object... args) {
        if (isLoggable(LEVEL_INFO)) {
            getLogger(tag).i("%s", join(args));
        }
    }

    public static void w(String tag, Object... args) {
        if (isLoggable(LEVEL_WARN)) {
            getLogger(tag).w("%s", join(args));
        }
    }

    public static void e(String tag, Object... args) {
        if (isLoggable(LEVEL_ERROR)) {
            getLogger(tag).e("%s", join(args));
        }
    }

    public static String join(Object... args) {
        if (args == null) {
            // A null array, as from passing (Object[]) null, gives the text "null".
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            // A space goes in only once some text exists, so an empty first argument adds no
            // separator: ("", "x") gives "x".
            if (sb.length() > 0) {
                sb.append(' ');
            }
            if (arg instanceof Throwable) {
                sb.append(Log.getStackTraceString((Throwable) arg));
            } else {
                // Other arguments use their string form, and a null argument appends "null".
                sb.append(arg);
            }
        }
        return sb.toString();
    }
}
