/*
 * Static logging facade with debug, info and error levels, each with or without a tag and with or
 * without an exception. Every overload forwards its tag, message or exception to the matching
 * method on the BaseHPLogRequest singleton.
 */
package com.gallafen.mall.tortemex.utils;

import android.content.Context;

import com.gallafen.common.plugin.BaseHPLogRequest;

public class LogUtilPlugin {
    public static void d(String TAG, String msg) {
        BaseHPLogRequest.getInstance().d(TAG,msg);
    }

    public static void i(String TAG, String msg) {
        BaseHPLogRequest.getInstance().i(TAG,msg);
    }

    public static void e(Exception e) {
        BaseHPLogRequest.getInstance().e(e);
    }

    public static void e(Context mContext, String tag, String msg, Exception e) {
        BaseHPLogRequest.getInstance().e(tag,msg,e);
    }

    public static void e(String TAG, String msg) {
        BaseHPLogRequest.getInstance().e(TAG,msg);
    }

    public static void e(String tag, Exception e) {
        BaseHPLogRequest.getInstance().e(tag,e);
    }

    public static void d(String Msg) {
        BaseHPLogRequest.getInstance().d(Msg);
    }

    public static void i(String Msg) {
        BaseHPLogRequest.getInstance().i(Msg);
    }
}
