/*
 * Times a single request. start records the request text and the elapsed-realtime clock. finish or
 * fail then logs the milliseconds since that start. An instance holds one request at a time, and
 * calling start again replaces it.
 */
package com.gallafen.commonlibrary.http;

import android.os.SystemClock;

import com.r2.diablo.arch.library.base.log.Logger;

/**
 * Logs one network request under a tag: what started, and how long it took to finish or fail.
 */
public class NetLog {
    private final String tag;
    private String request;
    private long startTime;

    public NetLog(String tag) {
        this.tag = tag;
    }

    public void start(String request) {
        this.request = request;
        this.startTime = SystemClock.elapsedRealtime();
        Logger.debug("NetLog[" + tag + "] start " + request);
    }

    public void finish() {
        Logger.debug("NetLog[" + tag + "] success " + request + " in " + elapsed() + "ms");
    }

    public void fail(String code, String message) {
        // The extra error code and message stay null, so string concatenation prints them as
        // "null".
        fail(code, message, null, null);
    }

    public void fail(String code, String message, String errorCode, String errorMessage) {
        Logger.warn("NetLog[" + tag + "] fail " + request + " in " + elapsed() + "ms, code=" + code
                + ", message=" + message + ", ecode=" + errorCode + ", emsg=" + errorMessage);
    }

    private long elapsed() {
        // elapsedRealtime counts from boot and keeps running through deep sleep, so changes to the
        // wall clock don't skew the span. A startTime of 0 means start was never called, so the
        // span is reported as 0.
        return startTime == 0 ? 0 : SystemClock.elapsedRealtime() - startTime;
    }
}
