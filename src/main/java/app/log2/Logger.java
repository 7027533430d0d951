/*
 * Level-filtered wrapper over android.util.Log: getLogger resolves a name to a level through the
 * shared levelByTag table (exact key first, else the longest key prefix) and returns one of seven
 * shared per-level instances. Each output method checks isLoggable against the instance's numeric
 * level, formats the message and prefixes the calling class, method and line found by
 * getCallerInfo. Instances are chosen when getLogger runs, so setLevels must be called before any
 * class that keeps a logger in a static field is loaded, or that class keeps the level it saw
 * then.
 */
package app.log2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class Logger {
    /**
     * Every instance writes under this one static tag, whatever name was given to getLogger; only
     * logWithTag uses another tag.
     */
    public static String TAG = "NGLog";

    public static final Map<String/*logName*/, String/*level name*/> levelByTag = new HashMap<>();

    /**
     * Lowest call level that passes isLoggable: 1 trace, 2 debug, 4 info, 8 warn, 16 error, 32
     * fatal, 255 turns everything off.
     */
    public int level;
    /**
     * Index into the Thread.getStackTrace array read by getCallerInfo; it names the right frame
     * only while the call chain from user code through an output method to getCallerInfo keeps its
     * present depth, and an extra wrapper layer would name the wrapper instead.
     */
    public int stackDepth = 4;

    /**
     * Prints the level unconditionally; since the per-level instances are shared, this runs about
     * once per level used.
     */
    public Logger(int level) {
        this.level = level;
        android.util.Log.d(TAG, "new log level=" + levelName(level));
    }

    /**
     * Level names match ignoring case; an unconfigured name and an unknown level name both give
     * the no-log instance. Example: a configured "warn" returns WarnLogger.INSTANCE, which passes
     * warn and error but drops debug and info.
     */
    public static Logger getLogger(String logTag) {
        String levelName = findLevelName(logTag);
        Logger loger = NoLogLogger.INSTANCE;
        if (!TextUtils.isEmpty(levelName)) {
            levelName = levelName.toUpperCase();
            if (levelName.equals("TRACE")) {
                loger = TraceLogger.INSTANCE;
            } else if (levelName.equals("DEBUG")) {
                loger = DebugLogger.INSTANCE;
            } else if (levelName.equals("INFO")) {
                loger = InfoLogger.INSTANCE;
            } else if (levelName.equals("WARN")) {
                loger = WarnLogger.INSTANCE;
            } else if (levelName.equals("ERROR")) {
                loger = ErrorLogger.INSTANCE;
            } else if (levelName.equals("FATAL")) {
                loger = FatalLogger.INSTANCE;
            } else {
                loger = NoLogLogger.INSTANCE;
            }
        }

        return loger;
    }

    public void debug(String message, Object... params) {
        // Debug and log both use level 2, so only the trace and debug instances print them.
        if (isLoggable(2)) {
            message = formatMessage(message, params);
            android.util.Log.d(TAG, String.format("%s %s", getCallerInfo(), message));
        }
    }

    public static void setLevels(Map<String, String> levels) {
        synchronized (levelByTag) {
            // Merges into the table: existing keys are overwritten and none are removed. Loggers
            // already handed out keep their level.
            levelByTag.putAll(levels);
        }
    }

    public void log(String message, Object... params) {
        if (isLoggable(2)) {
            message = formatMessage(message, params);
            android.util.Log.d(TAG, String.format("%s %s", getCallerInfo(), message));
        }
    }

    public void logWithTag(String tag, String message) {
        if (isLoggable(2)) {
            // Unlike debug and log, the text skips formatMessage, so a '%' in it is printed as is.
            android.util.Log.d(tag, String.format("%s %s", getCallerInfo(), message));
        }
    }

    public void info(String message, Object... params) {
        if (isLoggable(4)) {
            message = formatMessage(message, params);
            android.util.Log.i(TAG, String.format("%s %s", getCallerInfo(), message));
        }
    }

    public void error(Throwable throwable) {
        if (isLoggable(16)) {
            android.util.Log.e(TAG, String.format("%s Throwable:\n%s", getCallerInfo(), android.util.Log.getStackTraceString(throwable)));
        }
    }

    public void warn(String message, Object... params) {
        if (isLoggable(8)) {
            message = formatMessage(message, params);
            android.util.Log.w(TAG, String.format("%s %s", getCallerInfo(), message));
        }
    }

    public void warn(Throwable throwable) {
        if (isLoggable(8)) {
            android.util.Log.w(TAG, String.format("%s Throwable:\n%s", getCallerInfo(), android.util.Log.getStackTraceString(throwable)));
        }
    }

    public static String findLevelName(String logName) {
        String level = "";

        synchronized (levelByTag) {
            // An exact entry wins; a missing or empty one falls back to the prefix scan, and null
            // is returned when nothing matches. Example: with "ralvitix" set to DEBUG and
            // "ralvitix.stat" set to WARN, the name "ralvitix.stat.LogItem" has no exact entry,
            // both keys are prefixes, and the longer gives WARN.
            level = levelByTag.get(logName);
            if (TextUtils.isEmpty(level)) {
                // longest configured prefix wins
                String matchPre = "";
                for (Map.Entry<String, String> confItem : levelByTag.entrySet()) {
                    String starts = confItem.getKey();
                    // The strict comparison means an empty key can never win the scan.
                    if (logName.startsWith(starts) && starts.length() > matchPre.length()) {
                        level = confItem.getValue();
                        matchPre = starts;
                    }
                }
            }
        }

        return level;
    }

    public final boolean isLoggable(int logLevel) {
        // A larger number is more severe: a call passes when its level is at least the instance
        // level, so an instance at 255 blocks every output method here.
        return logLevel >= level;
    }

    public boolean isDebugEnabled() {
        return level <= 2;
    }

    public final String getCallerInfo() {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[stackDepth];
        String className = caller.getClassName();
        // Keeps only the simple class name: "ralvitix.stat.LogItem" gives "LogItem", and a name
        // without a dot stays whole because lastIndexOf returns -1. The result reads like
        // "LogItem.commit#288".
        className = className.substring(className.lastIndexOf('.') + 1);
        return className + "." + caller.getMethodName() + "#" + caller.getLineNumber();
    }

    public final String formatMessage(String message, Object... params) {
        if (message == null) {
            return "";
        }

        // With no params the text is returned unparsed, so a '%' in it is not interpreted.
        if (params == null || params.length <= 0) {
            return message;
        }

        try {
            // A bad format string or argument is logged as a warning and the unformatted message
            // is returned instead.
            message = String.format(message, params);
        } catch (Exception e) {
            android.util.Log.w(TAG, e);
        }

        return message;
    }

    /**
     * Holder classes: each INSTANCE is created when its holder is first used, which is when
     * getLogger picks that level.
     */
    public static class NoLogLogger {
        public static final Logger INSTANCE = new Logger(255);
    }

    public static class FatalLogger {
        public static final Logger INSTANCE = new Logger(32);
    }

    public static class ErrorLogger {
        public static final Logger INSTANCE = new Logger(16);
    }

    public static class WarnLogger {
        public static final Logger INSTANCE = new Logger(8);
    }

    public static class InfoLogger {
        public static final Logger INSTANCE = new Logger(4);
    }

    public static class DebugLogger {
        public static final Logger INSTANCE = new Logger(2);
    }

    public static class TraceLogger {
        public static final Logger INSTANCE = new Logger(1);
    }

    public static String levelName(int logLevel) {
        String ret = "";

        switch (logLevel) {
            // Level 0 is also named TRACE; any value not listed gives an empty string.
            case 0:
            case 1:
                ret = "TRACE";
                break;
            case 2:
                ret = "DEBUG";
                break;
            case 4:
                ret = "INFO";
                break;
            case 8:
                ret = "WARN";
                break;
            case 16:
                ret = "ERROR";
                break;
            case 32:
                ret = "FATAL";
                break;
            case 255:
                ret = "NO_LOG";
                break;
        }

        return ret;
    }
}
