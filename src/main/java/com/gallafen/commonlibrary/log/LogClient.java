/*
 * Holds app-wide logging settings in static fields and turns statistics and exceptions into
 * analytics events through RalviTixHelper. Each event is built with newEvent, given key/value
 * fields, and then sent with upload or commit. newGoodsRalviTixItem is the exception: it returns
 * the item unsent after beforeCommit. uploadException formats the throwable with throwableToString
 * before sending it. The isDebug flag set here is what LogUtil reads to decide whether anything
 * reaches logcat.
 */
package com.gallafen.commonlibrary.log;

import android.content.Context;

import com.gallafen.commonlibrary.utils.ObjectUtils;
import ralvitix.stat.RalviTixItem2;

import app.library.ralvitix.event.helper.RalviTixHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class LogClient {

  public static final String TAG = "LogClient";
  public static final String SUFIX_LOG = "ERRORLOG_示例应用_@123";
  /**
   * Read by every isDebug check in LogUtil; it is public, so it can be set directly as well as
   * through setDebug.
   */
  public static boolean isDebug;
  public static String STATISTICS_URL;
  public static String ERROR_LOG_URL;
  public static String APPID;
  public static String CHANNEL_ID;

  public static String MODULE_DEFAULT = "main_app";
  public static String MODULE_FLOAT_WIN = "float_win";

  public static String getAPPID() {
    return APPID;
  }

  /**
   * Flattens args into one string for the args field. Entries follow the map's iteration order,
   * each written as key=value, separated by backticks and wrapped in braces; for example a=1 and
   * b=2 give {a=1`b=2}.
   */
  public static String getArgsString(Map<String, Object> args) {

    // The guard matters: with no entries, the deleteCharAt below would remove the opening brace
    // instead of a trailing backtick.
    if (ObjectUtils.isEmptyMap(args)) {
      return "";
    }

    Iterator<Map.Entry<String, Object>> iterator = args.entrySet().iterator();
    StringBuilder result = new StringBuilder();
    result.append("{");
    while (iterator.hasNext()) {
      Map.Entry<String, Object> entry = iterator.next();
      result.append(entry.getKey());
      result.append("=");
      result.append(entry.getValue());
      result.append("`");
    }

    // Drops the backtick left after the last entry.
    result.deleteCharAt(result.length() - 1);

    result.append("}");

    return result.toString();
  }

  public static String getChannelId() {
    return CHANNEL_ID;
  }

  public static String getErrorLogUrl() {
    return ERROR_LOG_URL;
  }

  public static String getStatisticsUrl() {
    return STATISTICS_URL;
  }

  public static boolean isDebug() {
    return isDebug;
  }

  /**
   * Builds the same fields as the String-args uploadStatistics, minus args, and returns the item
   * after beforeCommit without uploading it.
   */
  public static RalviTixItem2 newGoodsRalviTixItem(String WebModuleName, String WebPageName,
      String event_id, String spm, String page) {
    RalviTixItem2 item = RalviTixHelper.getInstance().newEvent(WebPageName).add("eventId", event_id).
        add("spm", spm).add("page", page).add("webFrom", WebModuleName)
        .add("terminal", "android");
    item.beforeCommit();
    return item;
  }

  public static void setAPPID(String APPID) {
    LogClient.APPID = APPID;
  }

  public static void setChannelId(String id) {
    CHANNEL_ID = id;
  }

  public static void setDebug(boolean debug) {
    isDebug = debug;
  }

  public static void setErrorLogUrl(String url) {
    ERROR_LOG_URL = url;
  }

  public static void setStatisticsUrl(String url) {
    STATISTICS_URL = url;
  }

  /**
   * Returns an empty string for null. Otherwise it writes the outer stack trace, then each nested
   * cause's trace in turn, followed by a fixed marker, a yyyyMMddHHmmss timestamp and SUFIX_LOG.
   */
  public static String throwableToString(Throwable e) {
    if (e == null) {
      return "";
    }
    StringWriter sw = new StringWriter();
    PrintWriter pw = null;
    try {
      pw = new PrintWriter(sw);
      //打印最外层异常
      e.printStackTrace(pw);
      Throwable cause = e.getCause();
      //遍历并打印最外层以内的所有异常
      while (cause != null) {
        cause.printStackTrace(pw);
        cause = cause.getCause();
      }
    } catch (Throwable ignored) {
      // 出错时保留已写入的内容
    } finally {
      if (pw != null) {
        pw.close();
      }
    }
    // The timestamp is 14 digits in the device's default time zone, so two calls within the same
    // second get the same suffix.
    String log = sw.toString() + "_6.25.1_185_"
        + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    log = log + SUFIX_LOG;
    return log;
  }

  public static void uploadAppStatistics(Context context, String webPageName, String a1, String a2,
      String a3) {
    uploadStatistics(context, MODULE_DEFAULT, webPageName, a1, a2, a3);
  }

  public static void uploadCrash(Context context, Throwable throwable) {
  }

  //全局异常统计
  public static void uploadException(Context context, Throwable throwable, String message) {
    String crashLog = throwableToString(throwable);
    String moduleName = MODULE_DEFAULT;
    // Traces that mention the tortemex package are reported under the float_win terminal; all
    // others go under main_app.
    if (crashLog.contains("com.gallafen.mall.tortemex")) {
      moduleName = MODULE_FLOAT_WIN;
    }
    // etime is in whole seconds: a currentTimeMillis of 12345678 becomes 12345. The log field
    // joins message and trace with an underscore, so an empty message leaves a leading underscore.
    RalviTixHelper.getInstance()
        .newEvent("error_report")
        .add("log", message + "_" + crashLog)
        .add("logMode", "1")
        .add("etime", String.valueOf(System.currentTimeMillis() / 1000))
        .add("terminal", moduleName)
        .commit();
  }

  public static void uploadLocalCache(Context context) {

  }

  //direct upload
  public static void uploadStatistics(Context context, String module, String webPageName, String a1,
      String a2, String a3) {
    RalviTixHelper.getInstance().newEvent(webPageName).add("a1", a1)
        .add("a2", a2).add("a3", a3).add("terminal", "android").upload();
  }

  /**
   * Flattens args with getArgsString and delegates to the String overload, so an empty map sends
   * an empty args field.
   */
  public static void uploadStatistics(String WebModuleName, String webPageName,
      Map<String, Object> args, String event_id, String spm, String page) {
    String arg = getArgsString(args);
    uploadStatistics(WebModuleName, webPageName, arg, event_id, spm, page);
  }

  /**
   * Sends eventId, spm, page, webFrom, terminal and args as one event named by webPageName.
   */
  public static void uploadStatistics(String WebModuleName, String webPageName, String args,
      String event_id, String spm, String page) {

    RalviTixHelper.getInstance().newEvent(webPageName).add("eventId", event_id).
        add("spm", spm).add("page", page).add("webFrom", WebModuleName)
        .add("terminal", "android").add("args", args)
        .upload();
  }

  public static void syncUrl(Context context, String url, String method, String error) {

  }

  public static void uploadNoSdCard(Throwable t) {

  }

  public static void killProcess(Context context) {

  }

}
