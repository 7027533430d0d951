/*
 * Reports WebView failures, plus very long or unparsable JS bridge arguments, as flat string maps
 * through the business stat handler of the DiablobaseWebView singleton. The WebView, SSL and
 * console handlers log first, then post the report to the main thread, where statPageError sends
 * it as a wp_monitor_error event. A console error is first tried as a mixed-content error, and a
 * match there replaces the generic console report.
 */
package com.r2.diablo.base.webview.stat;

import android.webkit.ConsoleMessage;

import com.alibaba.fastjson.JSON;
import com.r2.diablo.base.webview.DiablobaseWebView;

import com.r2.diablo.arch.library.base.log.Logger;
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebPageErrorMonitor {

    public static Pattern MixedContentPattern;

    /**
     * The pattern is compiled on the first call and then reused. It captures the first two
     * single-quoted spans, quotes included: in "... 'A' ... 'B' blocked", group 1 is 'A' and group
     * 2 is 'B'.
     */
    public static Pattern getMixedContentPattern() {
        if (MixedContentPattern == null) {
            MixedContentPattern = Pattern.compile(".*?"+"(\\'.*?\\')"+".*?"+"(\\'.*?\\')", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        }
        return MixedContentPattern;
    }

    /**
     * Arguments shorter than 10138 characters return without a stat. Longer arguments that parse
     * as JSON are reported as js_call_long, and ones that make the parser throw are reported as
     * js_call_exp.
     */
    public static void handleJsError(String methodName, String methodArgs, String callbackId) {
        if (methodArgs != null && methodArgs.length() >= 10138) {
            try {
                JSON.parse(methodArgs);
                statJsErrorImpl("js_call_long", methodName, methodArgs, callbackId);
            } catch (Exception e) {
                statJsErrorImpl("js_call_exp", methodName, methodArgs, callbackId);
            }
        }
    }

    public static void statJsErrorImpl(String event, String methodName, String methodArgs, String callbackId) {
        try {
            // A 2000-character methodArgs is cut to its first 1023 characters, and a
            // 2000-character callbackId to its first 512. Null values and values of 1024
            // characters or less pass through unchanged.
            String k1 = null != methodArgs && methodArgs.length() > 1024 ? methodArgs.substring(0, 1023) : methodArgs;
            String k2 = null != callbackId && callbackId.length() > 1024 ? callbackId.substring(0, 512) : callbackId;
            HashMap<String, String> map = new HashMap<>();
            map.put("k1", k1);
            map.put("k2", k2);
            map.put("url", methodName);
            // Exceptions thrown while building or sending the stat are swallowed, so they never
            // reach the caller.
            DiablobaseWebView.getInstance().getBizStatHandler().stat(event, map);
        } catch (Exception ignore) {
        }
    }

    public static void handleWebviewError(final String funcName, final String url, final int errorCode, final String msg, final String failingUrl) {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                print(funcName, String.format("error %d - %s in url: %s with url: %s", errorCode, msg, url, failingUrl));
                statPageError(url, funcName, errorCode, msg, failingUrl);
            }
        });
    }

    public static void handleConsoleMessage(final String url, final ConsoleMessage consoleMsg) {
        final String msg = consoleMsg.message();
        if (consoleMsg.messageLevel().ordinal() == ConsoleMessage.MessageLevel.ERROR.ordinal()) {
            print("onConsoleMessage", "level error, msg: " + msg);

            // 混合内容错误比较特殊，放在单独的统计项，因此这里这次就忽略掉了
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    if (!statMixContentBlockedError(msg)) {
                        statPageError(url, "consoleError", -101, msg, null);
                    }
                }
            });
        } else {
            print("onConsoleMessage", "level debug/warning, msg: "+msg);
        }
    }

    public static void handleSSLError(final String url, final String msg) {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                print("onReceivedSslError", msg);
                statPageError(url, "ssl_error", -100, msg, null);
            }
        });
    }

    public static void print(String funcName, String msg) {
        if (Logger.isEnabled()) {
            Logger.log("WebPage-Error: %s - %s", funcName, msg);
        }
    }

    /**
     * Returns true only when the message contains both "mixed content" and "blocked" in any case
     * and the pattern finds two quoted spans, which become url and failingUrl. A null message
     * throws inside the try, so the result is false.
     */
    public static boolean statMixContentBlockedError(String msg) {
        try {
            String msgLower = msg.toLowerCase();
            if (msgLower.contains("mixed content") && msgLower.contains("blocked")) {
                Matcher matcher = getMixedContentPattern().matcher(msg);
                if (matcher.find()) {
                    statPageError(matcher.group(1), "mixedContentError", -102, "mixed content error blocked", matcher.group(2));
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }


    /**
     * Keys are fixed: a code of -100 is stored as "-100" under k3, and k5 may be null.
     */
    public static void statPageError(String url, String errorType, int errorCode, String errorMsg, String failingUrl) {
        HashMap<String, String> map = new HashMap<>();

        map.put("k1", url);
        map.put("k2", errorType);
        map.put("k3", String.valueOf(errorCode));
        map.put("k4", errorMsg);
        map.put("k5", failingUrl);

        DiablobaseWebView.getInstance().getBizStatHandler().stat("wp_monitor_error", map);
    }

}
