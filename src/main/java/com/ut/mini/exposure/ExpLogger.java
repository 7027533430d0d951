/*
 * Forwards debug, warn and error calls with their arguments to the shared Logger, reading the
 * static switch on every call, so changing it affects later calls at once.
 */
package com.ut.mini.exposure;

import com.r2.diablo.arch.library.base.log.Logger;

/**
 * 日志封装，仅在 enableLog 打开时输出
 */
public class ExpLogger {

    /**
     * Defaults to false, so nothing is logged until set to true.
     */
    public static boolean enableLog;

    /**
     * Logs an empty debug message.
     */
    public static void d() {
        if (enableLog){
            Logger.debug("");
        }
    }

    public static void e(String s, Object... os) {
        if (enableLog){
            Logger.error(s, os);
        }
    }

    public static void w(String s, Object... os) {
        if (enableLog){
            Logger.warn(s, os);
        }
    }

    public static void d(String s, Object... os) {
        if (enableLog) {
            Logger.debug(s, os);
        }
    }

    /**
     * The throwable goes to Logger.error between the message and its arguments.
     */
    public static void e(String s, Throwable e, Object... os) {
        if (enableLog){
            Logger.error(s, e, os);
        }
    }
}
