/*
 * Push logging helpers: string messages get the fixed tag prefix, d logs at debug and w at warn,
 * and throwables go to warn without the tag.
 */
package com.r2.diablo.base.cloudmessage;

import com.r2.diablo.arch.library.base.log.Logger;

public class AgooLog {

    public final static String TAG = "__AgooLog";

    public static void d(String msg){
        Logger.debug(TAG + " " + msg, new Object[0]);
    }
    public static void w(String msg){
        Logger.warn(TAG + " " + msg);
    }
    public static void w(Throwable th){
        Logger.warn(th);
    }
}
