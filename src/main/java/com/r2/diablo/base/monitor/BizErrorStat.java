package com.r2.diablo.base.monitor;

import android.content.Context;
import android.util.Log;

import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.r2.diablo.base.DiablobaseApp;

import h.c.c.a.c;
import h.c.c.a.d.a_2;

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
        a_2 report = new a_2();
        report.a_8 = AggregationType.STACK;
        report.a_7 = "JY_BIZ_ERROR";
        report.h = Log.getStackTraceString(throwable);
        report.a = Thread.currentThread();
        report.d = DiablobaseApp.getInstance().getOptions().getAppVersion();
        c.a().a(app, report);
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
        a_2 report = new a_2();
        // Flutter and H5 reports use CONTENT aggregation and carry category, event and message.
        // The throwable-based methods use STACK.
        report.a_8 = AggregationType.CONTENT;
        report.a_7 = "FLUTTER_ERROR";
        report.c = category;
        report.e = event;
        report.h = message;
        report.a = Thread.currentThread();
        report.d = DiablobaseApp.getInstance().getOptions().getAppVersion();
        c.a().a(app, report);
    }

    public static void statFlutterException(String category, String event, String message) {
        // Same as statFlutterError except for the tag, which is the only thing that keeps the two
        // kinds apart.
        Context app = DiablobaseApp.getInstance().getApplicationContext();
        a_2 report = new a_2();
        report.a_8 = AggregationType.CONTENT;
        report.a_7 = "FLUTTER_EXCEPTION";
        report.c = category;
        report.e = event;
        report.h = message;
        report.d = DiablobaseApp.getInstance().getOptions().getAppVersion();
        report.a = Thread.currentThread();
        c.a().a(app, report);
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
		a_2 report = new a_2();
		report.a_8 = AggregationType.STACK;
		// This tag is shared with statAndroidErrorLog, so throwable and text reports land under
		// one name.
		report.a_7 = "JY_ANDROID_ERROR";
		report.a_5 = throwable;
		report.a = Thread.currentThread();
		report.d = DiablobaseApp.getInstance().getOptions().getAppVersion();
		c.a().a(app, report);
	}

	/**
	 * get failure stats from android caught exception,and report to app monitor
	 *
	 * @param content the throwable we're throwing in our code string,such as
	 *                "cost 3s and lose connection "
	 */
	public static void statAndroidErrorLog(String content) {
		Context app = DiablobaseApp.getInstance().getApplicationContext();
		a_2 report = new a_2();
		report.a_8 = AggregationType.STACK;
		// Same tag as statAndroidError. The content text is sent where that method sends a
		// throwable, still under STACK aggregation.
		report.a_7 = "JY_ANDROID_ERROR";
		report.h = content;
		report.a = Thread.currentThread();
		report.d = DiablobaseApp.getInstance().getOptions().getAppVersion();
		c.a().a(app, report);
	}

	/**
	 * get failure stats from Diablobase caught exception,and report to app monitor
	 *
	 * @param throwable the throwable we're throwing in our code
	 */
	public static void statDiablobaseError(Throwable throwable) {
		Context app = DiablobaseApp.getInstance().getApplicationContext();
		a_2 report = new a_2();
		report.a_8 = AggregationType.STACK;
		// Shared with statDiablboaseErrorLog, the same way the two Android methods share a tag.
		report.a_7 = "DIABLOBASE_ANDROID_ERROR";
		report.a_5 = throwable;
		report.a = Thread.currentThread();
		report.d = DiablobaseApp.getInstance().getOptions().getAppVersion();
		c.a().a(app, report);
	}

	/**
	 * get failure stats from Diablobase caught exception,and report to app monitor
	 *
	 * @param content the throwable we're throwing in our code string,such as
	 *                "cost 3s and lose connection "
	 */
	public static void statDiablboaseErrorLog(String content) {
		Context app = DiablobaseApp.getInstance().getApplicationContext();
		a_2 report = new a_2();
		report.a_8 = AggregationType.STACK;
		report.a_7 = "DIABLOBASE_ANDROID_ERROR";
		report.h = content;
		report.a = Thread.currentThread();
		report.d = DiablobaseApp.getInstance().getOptions().getAppVersion();
		c.a().a(app, report);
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
		a_2 report = new a_2();
		report.a_8 = AggregationType.CONTENT;
		report.a_7 = "JY_H5_JS_ERROR";
		report.c = category;
		report.e = event;
		report.h = message;
		report.d = DiablobaseApp.getInstance().getOptions().getAppVersion();
		report.a = Thread.currentThread();
		c.a().a(app, report);
	}

	/**
	 * get failure stats from H5 container , and report error stats to
	 * app monitor
	 *
	 * @param throwable throwable we're throwing in our code
	 */
	public static void statH5ContainerError(Throwable throwable) {
		Context app = DiablobaseApp.getInstance().getApplicationContext();
		a_2 report = new a_2();
		report.a_8 = AggregationType.STACK;
		report.a_7 = "JY_H5_CONTAINER";
		// Converted to text as in statBizError, so a null throwable yields an empty trace rather
		// than an exception here.
		report.h = Log.getStackTraceString(throwable);
		report.a = Thread.currentThread();
		report.d = DiablobaseApp.getInstance().getOptions().getAppVersion();
		c.a().a(app, report);
	}

}
