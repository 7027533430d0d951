/*
 * Provides level-filtered logging to Android Log, with one threshold per module name looked up in
 * a shared static map. Configuration enters the map through either loadConfig overload as
 * module-to-level-name pairs. It must be loaded before createNGLog is called, because createNGLog
 * resolves the level once and returns a shared per-level instance that never reads the map again.
 * Each logging method checks its own level against the instance threshold via canPrint, formats
 * the message and tags it with the caller's class, method and line taken from the stack.
 */
package com.gallafen.library.ralvitix.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NGLog {

    public static final String TAG = "NGLog";
    /* 模块名 -> 日志等级；精确匹配不到时，用前缀匹配 */
    public static final Map<String, String> sMapModule2LogLevel = new HashMap<String, String>();

    public static final String TAG_TRACE_LOG = "TRACE";
    public static final String TAG_DEBUG_LOG = "DEBUG";
    public static final String TAG_INFO_LOG = "INFO";
    public static final String TAG_WARN_LOG = "WARN";
    public static final String TAG_ERROR_LOG = "ERROR";
    public static final String TAG_FATAL_LOG = "FATAL";
    public static final String TAG_NO_LOG = "NO_LOG";
    /**
     * Levels rise with severity, and a message prints when its level is at or above the instance
     * threshold; NO (0xFF) sits above FATAL (0x20), so a NO_LOG instance prints nothing.
     */
    public static final int LOG_LEVEL_ALL = 0;
    /**
     * Trace级的log等级
     */
    public static final int LOG_LEVEL_TRACE = 1;
    /**
     * Debug级的log等级
     */
    public static final int LOG_LEVEL_DEBUG = 2;
    /**
     * Info级的log等级
     */
    public static final int LOG_LEVEL_INFO = 4;
    /**
     * WARN级的log等级
     */
    public static final int LOG_LEVEL_WARN = 8;
    /**
     * ERROR级的log等级
     */
    public static final int LOG_LEVEL_ERROR = 0x10;
    /**
     * 严重错误
     */
    public static final int LOG_LEVEL_FATAL = 0x20;
    /**
     * No_Log级的log等级
     */
    public static final int LOG_LEVEL_NO = 0xFF;

    /**
     * Matching is exact and case-sensitive, so "WARN" gives 8 but "warn", null or unknown text
     * gives -1; null is accepted because the constant is the receiver of equals.
     */
    public static int StrLogLevel(String sLevel) {
        if (TAG_TRACE_LOG.equals(sLevel)) {
            return LOG_LEVEL_TRACE;
        }
        if (TAG_DEBUG_LOG.equals(sLevel)) {
            return LOG_LEVEL_DEBUG;
        } else if (TAG_INFO_LOG.equals(sLevel)) {
            return LOG_LEVEL_INFO;
        } else if (TAG_WARN_LOG.equals(sLevel)) {
            return LOG_LEVEL_WARN;
        } else if (TAG_ERROR_LOG.equals(sLevel)) {
            return LOG_LEVEL_ERROR;
        } else if (TAG_FATAL_LOG.equals(sLevel)) {
            return LOG_LEVEL_FATAL;
        } else if (TAG_NO_LOG.equals(sLevel)) {
            return LOG_LEVEL_NO;
        }
        return -1;
    }




    /**
     * ALL (0) also maps to TRACE, so a round trip of 0 through StrLogLevel yields 1; a value that
     * is not one of the constants, such as 3, gives an empty string.
     */
    public static String LogLevel2Str(int loglevel) {
        if (loglevel == LOG_LEVEL_ALL || loglevel == LOG_LEVEL_TRACE) {
            return TAG_TRACE_LOG;
        }
        if (loglevel == LOG_LEVEL_DEBUG) {
            return TAG_DEBUG_LOG;
        } else if (loglevel == LOG_LEVEL_INFO) {
            return TAG_INFO_LOG;
        } else if (loglevel == LOG_LEVEL_WARN) {
            return TAG_WARN_LOG;
        } else if (loglevel == LOG_LEVEL_ERROR) {
            return TAG_ERROR_LOG;
        } else if (loglevel == LOG_LEVEL_FATAL) {
            return TAG_FATAL_LOG;
        } else if (loglevel == LOG_LEVEL_NO) {
            return TAG_NO_LOG;
        }
        return "";
    }

    /**
     * Public and mutable, and createNGLog hands out shared per-level instances, so a change here
     * affects every holder of that instance.
     */
    public int mLogLevel;

    public NGLog(int logLevel) {
        mLogLevel = logLevel;
        Log.d(TAG, "new NGLog level=" + logLevel);
    }


    /**
     * Each holder creates its instance when the holder class is first initialized, and JVM class
     * initialization makes that happen once even with concurrent callers.
     */
    public static class TRACE_LOG {
        public static final NGLog instance = new NGLog(NGLog.LOG_LEVEL_TRACE);
    }

    public static class DEBUG_LOG {
        public static final NGLog instance = new NGLog(NGLog.LOG_LEVEL_DEBUG);
    }

    public static class INFO_LOG {
        public static final NGLog instance = new NGLog(NGLog.LOG_LEVEL_INFO);
    }

    public static class WARN_LOG {
        public static final NGLog instance = new NGLog(NGLog.LOG_LEVEL_WARN);
    }

    public static class ERROR_LOG {
        public static final NGLog instance = new NGLog(NGLog.LOG_LEVEL_ERROR);
    }

    public static class FATAL_LOG {
        public static final NGLog instance = new NGLog(NGLog.LOG_LEVEL_FATAL);
    }

    public static class NO_LOG {
        public static final NGLog instance = new NGLog(NGLog.LOG_LEVEL_NO);
    }


    /*
    某个module的日志等级是否为 debug 或 trace（按最长前缀匹配）
     */
    public static boolean isDebug(String moduleName) {
        // Uses longest-prefix lookup and ignores case, so "debug" or "Trace" count; an
        // unconfigured module, whose level is null, gives false.
        String loglevel = getLogLevelOnStrictMode(moduleName);
        return TAG_DEBUG_LOG.equalsIgnoreCase(loglevel) || TAG_TRACE_LOG.equalsIgnoreCase(loglevel);
    }

    /**
     * True for thresholds 0 to 2 (ALL, TRACE, DEBUG), that is whenever d() output would print.
     */
    public boolean isDebug() {
        return mLogLevel <= NGLog.LOG_LEVEL_DEBUG;
    }


    /**
     * Example: a DEBUG instance (2) passes INFO (4) and ERROR (0x10) but rejects TRACE (1).
     */
    private boolean canPrint(int level) {
        return level >= mLogLevel;
    }

    /**
     * 各模块分别设置，以模块名称来区分，返回对应日志等级的实例，未配置时不打印日志
     */
    public static NGLog createNGLog(String module) {
        // The no-output instance stays the result when the module has no level or its text matches
        // no name below, including the text NO_LOG itself; upper-casing lets config files write
        // "debug".
        NGLog n = NO_LOG.instance;
        String levelStr = getLogLevelOnStrictMode(module);
        if (!TextUtils.isEmpty(levelStr)) {
            levelStr = levelStr.toUpperCase();
            if (levelStr.equals(TAG_TRACE_LOG)) {
                n = TRACE_LOG.instance;
            } else if (levelStr.equals(TAG_DEBUG_LOG)) {
                n = DEBUG_LOG.instance;
            } else if (levelStr.equals(TAG_INFO_LOG)) {
                n = INFO_LOG.instance;
            } else if (levelStr.equals(TAG_WARN_LOG)) {
                n = WARN_LOG.instance;
            } else if (levelStr.equals(TAG_ERROR_LOG)) {
                n = ERROR_LOG.instance;
            } else if (levelStr.equals(TAG_FATAL_LOG)) {
                n = FATAL_LOG.instance;
            }
        }

        return n;
    }

    /**
     * 获取对应模块的日志等级
     */
    public static String getLogLevel(String moduleName) {
        //取出某个模块对应的日志等级
        String moduleLogLevel = null;
        synchronized (sMapModule2LogLevel) {

            moduleLogLevel = sMapModule2LogLevel.get(moduleName);
            // An empty stored value counts as absent and falls through to the prefix search.
            if (TextUtils.isEmpty(moduleLogLevel)) {

                //精确匹配取不到值，就取第一个匹配的前缀
                Iterator iter = sMapModule2LogLevel.entrySet().iterator();
                // Takes the first matching prefix in HashMap iteration order, which is not
                // defined: with keys "net" and "net.http" both prefixing "net.http.api", either
                // value may come back.
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String tmpKey = (String) entry.getKey();
                    if (moduleName.startsWith(tmpKey)) {
                        moduleLogLevel = (String) entry.getValue();
                        break;
                    }
                }

            }
        }

        return moduleLogLevel;
    }

    //精确匹配取不到值时，取最长的匹配前缀
    public static String getLogLevelOnStrictMode(String moduleName) {
        //取出某个模块对应的日志等级
        String moduleLogLevel = null;
        synchronized (sMapModule2LogLevel) {

            moduleLogLevel = sMapModule2LogLevel.get(moduleName);
            if (TextUtils.isEmpty(moduleLogLevel)) {

                //精确匹配取不到值，就取前缀
                int maxMatchLen = 0;
                // Example: keys "net"=INFO and "net.http"=DEBUG, module "net.http.api": "net" sets
                // the best length to 3, "net.http" beats it with 8, so the result is DEBUG in any
                // iteration order. Two different keys of equal length cannot both prefix one name,
                // so the strict comparison never meets a tie.
                Iterator iter = sMapModule2LogLevel.entrySet().iterator();
                String tmpMaxKey = "";
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String tmpKey = (String) entry.getKey();
                    if (moduleName.startsWith(tmpKey)) {
                        if (tmpKey.length() > maxMatchLen) {
                            tmpMaxKey = tmpKey;
                            maxMatchLen = tmpMaxKey.length();
                            moduleLogLevel = (String) entry.getValue();

                        }
                    }
                }

            }
        }

        return moduleLogLevel;
    }

    /**
     * The Throwable overloads log a fixed "Throwable:" message with the exception's stack trace.
     */
    public void e(Throwable e) {
        if (canPrint(LOG_LEVEL_ERROR)) {
            Log.e(getTag(), "Throwable:", e);
        }
    }

    public void w(Throwable e) {
        if (canPrint(LOG_LEVEL_WARN)) {
            Log.w(getTag(), "Throwable:", e);
        }
    }


    //Trace 级用 Log.VERBOSE
    public void t(String format, Object... object) {
        if (canPrint(LOG_LEVEL_TRACE)) {
            String msg = formatMessage(format, object);
            Log.v(getTag(), msg);
        }
    }

    //Trace 级用 Log.VERBOSE
    public void v(String format, Object... object) {
        if (canPrint(LOG_LEVEL_TRACE)) {
            String msg = formatMessage(format, object);
            Log.v(getTag(), msg);
        }
    }


    public void d(String format, Object... object) {
        if (canPrint(LOG_LEVEL_DEBUG)) {
            String msg = formatMessage(format, object);
            Log.d(getTag(), msg);
        }
    }

    public void i(String format, Object... object) {
        if (canPrint(LOG_LEVEL_INFO)) {
            String msg = formatMessage(format, object);
            Log.i(getTag(), msg);
        }
    }

    public void w(String format, Object... object) {
        if (canPrint(LOG_LEVEL_WARN)) {
            String msg = formatMessage(format, object);
            Log.w(getTag(), msg);
        }
    }

    public void e(String format, Object... object) {
        if (canPrint(LOG_LEVEL_ERROR)) {
            String msg = formatMessage(format, object);
            Log.e(getTag(), msg);
        }
    }

    //定义为 fatal ，就用 Log.e
    public void f(String format, Object... object) {
        // Gated at FATAL (0x20), so every instance except the NO_LOG one prints these.
        if (canPrint(LOG_LEVEL_FATAL)) {
            String msg = formatMessage(format, object);
            Log.e(getTag(), msg);
        }
    }


    //调用方的 简单类名.方法名#行号
    private String getTag() {
        // Index 4 depends on exact call depth: getTag must be called directly from the public
        // logging method that user code called, or the tag would name the logging code instead of
        // its caller.
        StackTraceElement cs = Thread.currentThread().getStackTrace()[4];
        String tag = cs.getClassName();
        int lastIndex = tag.lastIndexOf('.');
        if (lastIndex != -1) {
            tag = tag.substring(lastIndex + 1);
        }

        tag = tag + "." + cs.getMethodName() + "#" + cs.getLineNumber();
        return tag;
    }

    //打印出线程栈，跳过前4帧，以定位是哪里调用的这个函数
    public void trace(String msg) {
        // Gated at DEBUG although the output goes through Log.v.
        if (!canPrint(LOG_LEVEL_DEBUG)) {
            return;
        }

        StackTraceElement[] currentStack = Thread.getAllStackTraces().get(Thread.currentThread());
        // Nothing is logged when no stack is found for the current thread; the tag here is the
        // full class name of frame 4, package included, unlike getTag.
        if (currentStack != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("#StackTrace of : ");
            builder.append(msg).append('\n');
            String tag = currentStack[4].getClassName();
            for (int i = 0; i < currentStack.length; i++) {
                if (i >= 4) {
                    builder.append("at ");
                    builder.append(currentStack[i].toString());
                    builder.append('\n');
                }
            }

            Log.v(tag, builder.toString());
        }
    }

    //获取栈的内容，可用于启动时打印启动栈，或对具体某个业务进行trace
    public String dumpCurrentTrace() {
        // Not gated by any level, so it returns the trace even from the NO_LOG instance; an empty
        // string comes back when the thread's stack is unavailable.
        StackTraceElement[] currentStack = Thread.getAllStackTraces().get(Thread.currentThread());
        if (currentStack != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < currentStack.length; i++) {
                if (i >= 4) {
                    builder.append("at ");
                    builder.append(currentStack[i].toString());
                    builder.append('\n');
                }
            }

            return builder.toString();
        }
        return "";
    }

    private String formatMessage(String format, Object... args) {
        String msg = "";
        if (format == null) {
            return msg;
        }
        msg = format;
        // Without arguments the format is returned untouched, so a literal % in a plain message is
        // harmless. With arguments, a bad pattern such as "n=%d" with "x" throws, the stack is
        // printed and the raw format is logged instead.
        if (args != null && args.length > 0) {
            try {
                msg = String.format(format, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return msg;
    }


    /**
     * 加载配置，初始化的时候可用，也可以重载整个配置文件 map 的 key和value 去掉空白
     */
    public static boolean loadConfig(Map<String, String> kvs) {

        // Merges into the existing map without clearing it: listed keys are overwritten and others
        // keep their levels. Returns true for any non-empty map, even if every entry was skipped
        // as blank after trimming.
        if (null != kvs && !kvs.isEmpty()) {
            for (Map.Entry<String, String> entry : kvs.entrySet()) {
                String key = entry.getKey().trim();
                String value = entry.getValue().trim();

                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    synchronized (sMapModule2LogLevel) {
                        sMapModule2LogLevel.put(key, value);
                    }
                }
            }

            return true;
        }

        return false;
    }

    /**
     * 加载日志配置文件
     * 配置文件格式
     * moduleName=logLevel
     * 注释行：以#起始
     */
    public static boolean loadConfig(String filepath) {
        // Returns false without touching the map for an empty path, a missing file or a directory.
        if (TextUtils.isEmpty(filepath)) {
            return false;
        }
        File file = new File(filepath);
        if (!file.exists()) {
            return false;
        }
        if (!file.isFile()) {
            return false;
        }

        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(filepath));
            String tempString = null;
            while ((tempString = bufferedReader.readLine()) != null) {
                // Example: the line " net.http = debug " gives key "net.http" and value "debug".
                // The split is at the first '=', so a value may itself contain '='; blank lines
                // and lines without '=' are skipped.
                tempString = tempString.trim();
                if (!tempString.startsWith("#")) {
                    int pos = tempString.indexOf('=');
                    if (pos != -1) {
                        String key = tempString.substring(0, pos).trim();
                        String value = tempString.substring(pos + 1).trim();
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            synchronized (sMapModule2LogLevel) {
                                sMapModule2LogLevel.put(key, value);
                            }
                        }
                    }
                }
            }
            // An exception returns false below, but lines read before the failure stay in the map.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return false;
    }

}
