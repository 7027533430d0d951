/*
 * Gates Android logging behind one static switch: the Log* methods except Logf return at once
 * unless isPrintLog is true, skip null tags or messages, and prefix the message with the calling
 * thread's id. The printf-style helpers format arguments first and hand off to the matching Log*
 * method.
 */
package com.zenrelin.httpdns;

import android.util.Log;

public class HttpDnsLog {

    /**
     * Shared by every caller and false by default, so nothing is logged until enableLog(true) or
     * setEnabled(context, true) runs.
     */
    public static boolean isPrintLog = false;
    public static void enableLog(boolean enable){
        isPrintLog = enable;
    }

    public static boolean isPrintLog(){
        return isPrintLog;
    }

    public static void Logi(String tag, String message){
        if (isPrintLog){
            if (tag == null || message == null)
                return;
            StringBuilder sb = new StringBuilder();
            sb.append(Thread.currentThread().getId()).append(" - ").append(message);
        }
    }

    public static void Logd(String tag, String message, long time){
        if (isPrintLog){
            if (tag == null || message == null)
                return;
            // elapsed milliseconds since the given nanoTime start
            StringBuilder sb = new StringBuilder();
            // Integer division truncates, so a start 2,500,000 ns earlier appends 2, written
            // straight after the message with no separator.
            sb.append(Thread.currentThread().getId()).append(" - ").append(message).append((System.nanoTime() - time) / 1000000L);
            message = sb.toString();
        }
    }

    public static void Logd(String tag, String message){
        if (isPrintLog){
            if (tag == null || message == null)
                return;
            StringBuilder sb = new StringBuilder();
            sb.append(Thread.currentThread().getId()).append(" - ").append(message);
            message = sb.toString();
        }
    }

    public static void Logv(String tag, String message){
        if (isPrintLog){
            if (tag == null || message == null)
                return;
            StringBuilder sb = new StringBuilder();
            sb.append(Thread.currentThread().getId()).append(" - ").append(message);
        }
    }

    public static void Loge(String tag, String message){
        if (isPrintLog){
            if (tag == null || message == null)
                return;
            StringBuilder sb = new StringBuilder();
            sb.append(Thread.currentThread().getId()).append(" - ").append(message);
            message = sb.toString();
            // The text passed to Log.e has the form thread id, " - ", message, e.g. "12 - lookup
            // failed".
            Log.e(tag, message);
        }
    }

    public static void Logw(String tag, String message){
        if (isPrintLog){
            if (tag == null || message == null)
                return;
            StringBuilder sb = new StringBuilder();
            sb.append(Thread.currentThread().getId()).append(" - ").append(message);
            message = sb.toString();
        }
    }

    /**
     * Unlike the other Log* methods, this one runs whether or not isPrintLog is set.
     */
    public static void Logf(String tag, String message){
            if (tag == null || message == null)
                return;
            StringBuilder sb = new StringBuilder();
            sb.append(Thread.currentThread().getId()).append(" - ").append(message);
            message = sb.toString();
    }

    /**
     * Returns 0 when logging is off, which saves the nanoTime call; a timed Logd made while the
     * flag stays off returns early anyway.
     */
    public static long now(){
        return isPrintLog ? System.nanoTime() : 0L;
    }

    private static String format(String message, Object... args) {
        // A null message or an empty argument list returns the message untouched, so literal
        // percent signs survive; otherwise ("took %d ms", 5) becomes "took 5 ms".
        return message == null || args == null || args.length == 0 ? message : String.format(message, args);
    }

    /**
     * The context is not used; only the flag changes.
     */
    public static void setEnabled(android.content.Context context, boolean enabled) {
        enableLog(enabled);
    }

    public static void debug(String tag, String message, Object... args) {
        Logd(tag, format(message, args));
    }

    public static void info(String tag, String message, Object... args) {
        Logi(tag, format(message, args));
    }

    public static void warn(String tag, String message, Object... args) {
        Logw(tag, format(message, args));
    }

    public static void error(String tag, String message, Object... args) {
        Loge(tag, format(message, args));
    }

    public static void error(String tag, Throwable throwable, String message, Object... args) {
        // A non-null throwable adds ": " and its toString, so a null one logs just the formatted
        // message.
        Loge(tag, format(message, args) + (throwable == null ? "" : ": " + throwable));
    }

    public static void exception(String tag, Throwable throwable, String message, Object... args) {
        error(tag, throwable, message, args);
    }
}
