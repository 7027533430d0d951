/*
 * Thin wrappers over android.util.Log. Most methods print only while LogClient.isDebug() is true,
 * while eMore always prints, in chunks. The two Context-taking e methods also report the exception
 * through LogClient.uploadException.
 */
package com.gallafen.commonlibrary.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

  public static final String TAG = "demoapp";

  public static void crash(Context context, Throwable throwable) {
    LogClient.uploadCrash(context, throwable);
  }

  /**
   * Prefixing with an empty string turns a null message into the text null rather than passing
   * null to Log.
   */
  public static void d(String message) {
    if (LogClient.isDebug()) {
      Log.d(TAG, "" + message);
    }
  }

  public static void d(String type, String message) {
    if (LogClient.isDebug()) {
      Log.d(type, "" + message);
    }
  }

  public static void e(String type, String message) {
    if (LogClient.isDebug()) {
      Log.e(type, "" + message);
    }
  }

  /** The chat fragment's form: an error with the tag (there the user id) it happened for. */
  public static void e(String type, Throwable throwable) {
    if (LogClient.isDebug() && throwable != null) {
      Log.e(type, "Throwable_error", throwable);
    }
  }

  public static void e(Throwable throwable) {
    if (LogClient.isDebug() && throwable != null) {
      Log.e(TAG, "Throwable_error", throwable);
    }
  }

  /**
   * Not gated on the debug flag, and prints nothing if tag or message is empty. Long text is split
   * into 3072-character pieces: a 7000-character message prints as 3072, 3072 and 856.
   */
  public static void eMore(String tag, String log_message) {
    if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(log_message)) {
      return;
    }
    int LOG_MAXLENGTH = 3072;
    if (log_message.length() > LOG_MAXLENGTH) {
      while (log_message.length() > LOG_MAXLENGTH) {
        String logContent = log_message.substring(0, LOG_MAXLENGTH);
        log_message = log_message.substring(LOG_MAXLENGTH);
        Log.e(tag, logContent);
      }
      Log.e(tag, log_message);// 打印剩余日志
    } else {
      Log.e(tag, log_message);
    }
  }

  public static void i(String message) {
    if (LogClient.isDebug()) {
      Log.i(TAG, "" + message);
    }
  }

  public static void i(String type, String message) {
    if (LogClient.isDebug()) {
      Log.i(type, "" + message);
    }
  }

  /**
   * Returns early on a null context or exception. Otherwise it logs locally when debugging and
   * always reports, passing url as the report message.
   */
  public static void e(Context context, String url, Throwable exception) {
    if (context == null || exception == null) {
      return;
    }
    e(exception);
    LogClient.uploadException(context, exception, url);
  }

  /**
   * Same as the url form, but reports with an empty message.
   */
  public static void e(Context context, Throwable exception) {

    if (exception == null || context == null) {
      return;
    }
    e(exception);
    LogClient.uploadException(context, exception, "");
  }

  public static void w(String message) {
    if (LogClient.isDebug()) {
      Log.w(TAG, "" + message);
    }
  }

  public static void w(String type, String message) {
    if (LogClient.isDebug()) {
      Log.w(type, message);
    }
  }
}
