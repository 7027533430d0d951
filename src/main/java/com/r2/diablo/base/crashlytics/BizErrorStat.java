package com.r2.diablo.base.crashlytics;

import android.content.Context;
import android.util.Log;

import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.r2.diablo.base.DiablobaseApp;

import h.c.c.a.c;
import h.c.c.a.d.a_2;

/**
 * BizReporter stat methods.
 */
public class BizErrorStat {

    /**
     * Every method here reads DiablobaseApp.getInstance() and its options on each call, so the app
     * must be initialized before any report is made.
     */
    public static final String BIZ_H5 = "h5";
    public static final String BIZ_FLUTTER = "flutter";

    public static final String ERROR = "error";
    public static final String EXCEPTION = "exception";

    /**
     * Sends the throwable itself, grouped by stack, under the same tag as statAndroidErrorLog. The
     * calling thread and the app version go with it.
     */
    public static void statAndroidError(Throwable throwable) {
        Context context = DiablobaseApp.getInstance().getApplicationContext();
        a_2 info = new a_2();
        info.a_8 = AggregationType.STACK;
        info.a_7 = "JY_ANDROID_ERROR";
        info.a_5 = throwable;
        info.a = Thread.currentThread();
        info.d = DiablobaseApp.getInstance().getOptions().getAppVersion();
        c.a().a(context, info);
    }

    /**
     * Uses the same tag and stack grouping as statAndroidError, but carries only the given text
     * and no throwable.
     */
    public static void statAndroidErrorLog(String log) {
        Context context = DiablobaseApp.getInstance().getApplicationContext();
        a_2 info = new a_2();
        info.a_8 = AggregationType.STACK;
        info.a_7 = "JY_ANDROID_ERROR";
        info.h = log;
        info.a = Thread.currentThread();
        info.d = DiablobaseApp.getInstance().getOptions().getAppVersion();
        c.a().a(context, info);
    }

    /**
     * Sends the stack as text from Log.getStackTraceString rather than as a throwable object.
     */
    public static void statBizError(Throwable throwable) {
        Context context = DiablobaseApp.getInstance().getApplicationContext();
        a_2 info = new a_2();
        info.a_8 = AggregationType.STACK;
        info.a_7 = "JY_BIZ_ERROR";
        info.h = Log.getStackTraceString(throwable);
        info.a = Thread.currentThread();
        info.d = DiablobaseApp.getInstance().getOptions().getAppVersion();
        c.a().a(context, info);
    }

    public static void statH5ContainerError(Throwable throwable) {
        Context context = DiablobaseApp.getInstance().getApplicationContext();
        a_2 info = new a_2();
        info.a_8 = AggregationType.STACK;
        info.a_7 = "JY_H5_CONTAINER";
        info.h = Log.getStackTraceString(throwable);
        info.a = Thread.currentThread();
        info.d = DiablobaseApp.getInstance().getOptions().getAppVersion();
        c.a().a(context, info);
    }

    /**
     * Uses CONTENT aggregation, like the Flutter methods below, because these reports carry
     * strings rather than a Java throwable.
     */
    public static void statH5JSError(String jsbridgeName, String errorCode, String errorMessage) {
        Context context = DiablobaseApp.getInstance().getApplicationContext();
        a_2 info = new a_2();
        info.a_8 = AggregationType.CONTENT;
        info.a_7 = "JY_H5_JS_ERROR";
        info.c = jsbridgeName;
        info.e = errorCode;
        info.h = errorMessage;
        info.d = DiablobaseApp.getInstance().getOptions().getAppVersion();
        info.a = Thread.currentThread();
        c.a().a(context, info);
    }

    public static void statFlutterError(String path, String method, String log) {
        Context context = DiablobaseApp.getInstance().getApplicationContext();
        a_2 info = new a_2();
        info.a_8 = AggregationType.CONTENT;
        info.a_7 = "FLUTTER_ERROR";
        info.c = path;
        info.e = method;
        info.h = log;
        info.a = Thread.currentThread();
        info.d = DiablobaseApp.getInstance().getOptions().getAppVersion();
        c.a().a(context, info);
    }

    /**
     * Differs from statFlutterError only in its tag.
     */
    public static void statFlutterException(String path, String method, String errorStackTrace) {
        Context context = DiablobaseApp.getInstance().getApplicationContext();
        a_2 info = new a_2();
        info.a_8 = AggregationType.CONTENT;
        info.a_7 = "FLUTTER_EXCEPTION";
        info.c = path;
        info.e = method;
        info.h = errorStackTrace;
        info.d = DiablobaseApp.getInstance().getOptions().getAppVersion();
        info.a = Thread.currentThread();
        c.a().a(context, info);
    }
}
