/*
 * Builds one BizErrorModule per call and hands it to BizErrorReporter. Each module is tagged with
 * a fixed business type, the app version from DiablobaseApp options and the calling thread. The
 * first four methods send Android errors with STACK aggregation, carrying either the Throwable
 * itself or its stack text. The last three send H5 and Flutter errors with CONTENT aggregation,
 * mapping three caller strings onto code, id and detail. Every method reads
 * DiablobaseApp.getInstance(), so the app must be set up before any report is sent.
 */
package com.r2.diablo.base.crashlytics;

import android.content.Context;
import android.util.Log;

import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.r2.diablo.base.DiablobaseApp;

import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;

/**
 * BizReporter stat methods.
 */
public class BizErrorStat {

    public static final String BIZ_H5 = "h5";
    public static final String BIZ_FLUTTER = "flutter";

    public static final String ERROR = "error";
    public static final String EXCEPTION = "exception";

    /**
     * Used by DiablobaseCrashlytics.recordException. Unlike statBizError, this puts the Throwable
     * object itself into the module rather than its stack text, together with the caller's current
     * thread.
     */
    public static void statAndroidError(Throwable throwable) {
        Context context = DiablobaseApp.getInstance().getApplicationContext();
        BizErrorModule info = new BizErrorModule();
        info.aggregationType = AggregationType.STACK;
        info.businessType = "JY_ANDROID_ERROR";
        info.throwable = throwable;
        info.thread = Thread.currentThread();
        info.exceptionVersion = DiablobaseApp.getInstance().getOptions().getAppVersion();
        BizErrorReporter.getInstance().send(context, info);
    }

    /**
     * Used by DiablobaseCrashlytics.log. It shares the JY_ANDROID_ERROR type and STACK aggregation
     * with statAndroidError but carries only the plain log text in exceptionDetail, with no
     * Throwable attached.
     */
    public static void statAndroidErrorLog(String log) {
        Context context = DiablobaseApp.getInstance().getApplicationContext();
        BizErrorModule info = new BizErrorModule();
        info.aggregationType = AggregationType.STACK;
        info.businessType = "JY_ANDROID_ERROR";
        info.exceptionDetail = log;
        info.thread = Thread.currentThread();
        info.exceptionVersion = DiablobaseApp.getInstance().getOptions().getAppVersion();
        BizErrorReporter.getInstance().send(context, info);
    }

    public static void statBizError(Throwable throwable) {
        Context context = DiablobaseApp.getInstance().getApplicationContext();
        BizErrorModule info = new BizErrorModule();
        info.aggregationType = AggregationType.STACK;
        info.businessType = "JY_BIZ_ERROR";
        // Log.getStackTraceString flattens the stack to text and yields an empty string for a null
        // throwable, so a null argument still sends a report, with empty detail.
        info.exceptionDetail = Log.getStackTraceString(throwable);
        info.thread = Thread.currentThread();
        info.exceptionVersion = DiablobaseApp.getInstance().getOptions().getAppVersion();
        BizErrorReporter.getInstance().send(context, info);
    }

    public static void statH5ContainerError(Throwable throwable) {
        Context context = DiablobaseApp.getInstance().getApplicationContext();
        BizErrorModule info = new BizErrorModule();
        info.aggregationType = AggregationType.STACK;
        info.businessType = "JY_H5_CONTAINER";
        info.exceptionDetail = Log.getStackTraceString(throwable);
        info.thread = Thread.currentThread();
        info.exceptionVersion = DiablobaseApp.getInstance().getOptions().getAppVersion();
        BizErrorReporter.getInstance().send(context, info);
    }

    /**
     * Under CONTENT aggregation the bridge name goes to exceptionCode and the error code to
     * exceptionId; for example statH5JSError("share", "404", "not found") sends code share, id 404
     * and detail not found.
     */
    public static void statH5JSError(String jsbridgeName, String errorCode, String errorMessage) {
        Context context = DiablobaseApp.getInstance().getApplicationContext();
        BizErrorModule info = new BizErrorModule();
        info.aggregationType = AggregationType.CONTENT;
        info.businessType = "JY_H5_JS_ERROR";
        info.exceptionCode = jsbridgeName;
        info.exceptionId = errorCode;
        info.exceptionDetail = errorMessage;
        info.exceptionVersion = DiablobaseApp.getInstance().getOptions().getAppVersion();
        info.thread = Thread.currentThread();
        BizErrorReporter.getInstance().send(context, info);
    }

    public static void statFlutterError(String path, String method, String log) {
        Context context = DiablobaseApp.getInstance().getApplicationContext();
        BizErrorModule info = new BizErrorModule();
        info.aggregationType = AggregationType.CONTENT;
        info.businessType = "FLUTTER_ERROR";
        info.exceptionCode = path;
        info.exceptionId = method;
        info.exceptionDetail = log;
        info.thread = Thread.currentThread();
        info.exceptionVersion = DiablobaseApp.getInstance().getOptions().getAppVersion();
        BizErrorReporter.getInstance().send(context, info);
    }

    /**
     * Same field layout as statFlutterError (path as code, method as id) but under the
     * FLUTTER_EXCEPTION type, with the stack trace text as detail.
     */
    public static void statFlutterException(String path, String method, String errorStackTrace) {
        Context context = DiablobaseApp.getInstance().getApplicationContext();
        BizErrorModule info = new BizErrorModule();
        info.aggregationType = AggregationType.CONTENT;
        info.businessType = "FLUTTER_EXCEPTION";
        info.exceptionCode = path;
        info.exceptionId = method;
        info.exceptionDetail = errorStackTrace;
        info.exceptionVersion = DiablobaseApp.getInstance().getOptions().getAppVersion();
        info.thread = Thread.currentThread();
        BizErrorReporter.getInstance().send(context, info);
    }
}
