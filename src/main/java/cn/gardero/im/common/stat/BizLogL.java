/*
 * Sends stat-module debug and warning messages to IMLog under one tag, using the Throwable
 * overload for exceptions.
 */
package cn.gardero.im.common.stat;

import cn.gardero.im.common.log.IMLog;

public class BizLogL {
    public static final String TAG = "";
    public static void d(Object msg) {
        IMLog.d(TAG, "", msg);
    }
    public static void w(Object msg) {
        if (msg instanceof Throwable) {
            IMLog.w(TAG, (Throwable) msg);
        } else {
            IMLog.w(TAG, "", msg);
        }
    }
}
