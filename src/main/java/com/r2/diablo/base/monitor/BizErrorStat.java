package com.r2.diablo.base.monitor;

import android.content.Context;
import android.util.Log;

import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.r2.diablo.base.DiablobaseApp;

import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;

/**
 * Biz Error Monitor Action
 */

public class BizErrorStat {

    public final static String BIZ_FLUTTER = "flutter";

    public final static String BIZ_H5 = "h5";

    public final static String EXCEPTION = "exception";

    public final static String ERROR = "error";

    /**
     * Sends the throwable as stack-trace text, not as the object. A null throwable gives an empty
     * string, and Android also returns empty text when an UnknownHostException is in the cause
     * chain.
     */
    public static void statBizError(Throwable throwable) {
        // Each method reads the context and app version from DiablobaseApp on every call rather
        // than caching them.
        Context app = DiablobaseApp.getInstance().getApplicationContext();
        BizErrorModule report = new BizErrorModule();
        report.aggregationType = AggregationType.STACK;
        report.businessType = "JY_BIZ_ERROR";
        report.exceptionDetail = Log.getStackTraceString(throwable);
        report.thread = Thread.currentThread();
        report.exceptionVersion = DiablobaseApp.getInstance().getOptions().getAppVersion();
        BizErrorReporter.getInstance().send(app, report);
    }

    /**
     * get failure stats from flutter module ,and report to app monitor
     * $c :   module function
     * $e :   event code
     * $h  :  monitor point content
     *
     * @param category category name $c
     * @param event    event $e
     * @param message  $h
     */
    public static void statFlutterError(String category, String event, String message) {
        Context app = DiablobaseApp.getInstance().getApplicationContext();
        BizErrorModule report = new BizErrorModule();
        // Flutter and H5 reports use CONTENT aggregation and carry category, event and message.
        // The throwable-based methods use STACK.
        report.aggregationType = AggregationType.CONTENT;
        report.businessType = "FLUTTER_ERROR";
        report.exceptionCode = category;
        report.exceptionId = event;
        report.exceptionDetail = message;
        report.thread = Thread.currentThread();
        report.exceptionVersion = DiablobaseApp.getInstance().getOptions().getAppVersion();
        BizErrorReporter.getInstance().send(app, report);
    }

    public static void statFlutterException(String category, String event, String message) {
        // Same as statFlutterError except for the tag, which is the only thing that keeps the two
        // kinds apart.
        Context app = DiablobaseApp.getInstance().getApplicationContext();
        BizErrorModule report = new BizErrorModule();
        report.aggregationType = AggregationType.CONTENT;
        report.businessType = "FLUTTER_EXCEPTION";
        report.exceptionCode = category;
        report.exceptionId = event;
        report.exceptionDetail = message;
        report.exceptionVersion = DiablobaseApp.getInstance().getOptions().getAppVersion();
        report.thread = Thread.currentThread();
        BizErrorReporter.getInstance().send(app, report);
    }


	/**
	 * get failure stats from android caught exception,and report to app monitor
	 *
	 * @param throwable the throwable we're throwing in our code
	 */
	public static void statAndroidError(Throwable throwable) {
		// Passes the throwable object itself rather than its trace text, unlike statBizError and
		// statH5ContainerError.
		Context app = DiablobaseApp.getInstance().getApplicationContext();
		BizErrorModule report = new BizErrorModule();
		report.aggregationType = AggregationType.STACK;
		// This tag is shared with statAndroidErrorLog, so throwable and text reports land under
		// one name.
		report.businessType = "JY_ANDROID_ERROR";
		report.throwable = throwable;
		report.thread = Thread.currentThread();
		report.exceptionVersion = DiablobaseApp.getInstance().getOptions().getAppVersion();
		BizErrorReporter.getInstance().send(app, report);
	}

	/**
	 * get failure stats from android caught exception,and report to app monitor
	 *
	 * @param content the throwable we're throwing in our code string,such as
	 *                "cost 3s and lose connection "
	 */
	public static void statAndroidErrorLog(String content) {
		Context app = DiablobaseApp.getInstance().getApplicationContext();
		BizErrorModule report = new BizErrorModule();
		report.aggregationType = AggregationType.STACK;
		// Same tag as statAndroidError. The content text is sent where that method sends a
		// throwable, still under STACK aggregation.
		report.businessType = "JY_ANDROID_ERROR";
		report.exceptionDetail = content;
		report.thread = Thread.currentThread();
		report.exceptionVersion = DiablobaseApp.getInstance().getOptions().getAppVersion();
		BizErrorReporter.getInstance().send(app, report);
	}

	/**
	 * get failure stats from Diablobase caught exception,and report to app monitor
	 *
	 * @param throwable the throwable we're throwing in our code
	 */
	public static void statDiablobaseError(Throwable throwable) {
		Context app = DiablobaseApp.getInstance().getApplicationContext();
		BizErrorModule report = new BizErrorModule();
		report.aggregationType = AggregationType.STACK;
		// Shared with statDiablboaseErrorLog, the same way the two Android methods share a tag.
		report.businessType = "DIABLOBASE_ANDROID_ERROR";
		report.throwable = throwable;
		report.thread = Thread.currentThread();
		report.exceptionVersion = DiablobaseApp.getInstance().getOptions().getAppVersion();
		BizErrorReporter.getInstance().send(app, report);
	}

	/**
	 * get failure stats from Diablobase caught exception,and report to app monitor
	 *
	 * @param content the throwable we're throwing in our code string,such as
	 *                "cost 3s and lose connection "
	 */
	public static void statDiablboaseErrorLog(String content) {
		Context app = DiablobaseApp.getInstance().getApplicationContext();
		BizErrorModule report = new BizErrorModule();
		report.aggregationType = AggregationType.STACK;
		report.businessType = "DIABLOBASE_ANDROID_ERROR";
		report.exceptionDetail = content;
		report.thread = Thread.currentThread();
		report.exceptionVersion = DiablobaseApp.getInstance().getOptions().getAppVersion();
		BizErrorReporter.getInstance().send(app, report);
	}
	
	/**
	 * get failure stats from H5 container js error ,and report error stats to
	 * app monitor
	 *
	 * @param category category name $c
	 * @param event    event $e
	 * @param message  $h
	 */
	public static void statH5JSError(String category, String event, String message) {
		Context app = DiablobaseApp.getInstance().getApplicationContext();
		BizErrorModule report = new BizErrorModule();
		report.aggregationType = AggregationType.CONTENT;
		report.businessType = "JY_H5_JS_ERROR";
		report.exceptionCode = category;
		report.exceptionId = event;
		report.exceptionDetail = message;
		report.exceptionVersion = DiablobaseApp.getInstance().getOptions().getAppVersion();
		report.thread = Thread.currentThread();
		BizErrorReporter.getInstance().send(app, report);
	}

	/**
	 * get failure stats from H5 container , and report error stats to
	 * app monitor
	 *
	 * @param throwable throwable we're throwing in our code
	 */
	public static void statH5ContainerError(Throwable throwable) {
		Context app = DiablobaseApp.getInstance().getApplicationContext();
		BizErrorModule report = new BizErrorModule();
		report.aggregationType = AggregationType.STACK;
		report.businessType = "JY_H5_CONTAINER";
		// Converted to text as in statBizError, so a null throwable yields an empty trace rather
		// than an exception here.
		report.exceptionDetail = Log.getStackTraceString(throwable);
		report.thread = Thread.currentThread();
		report.exceptionVersion = DiablobaseApp.getInstance().getOptions().getAppVersion();
		BizErrorReporter.getInstance().send(app, report);
	}

}
