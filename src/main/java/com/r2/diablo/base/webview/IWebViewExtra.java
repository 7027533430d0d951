package com.r2.diablo.base.webview;

import android.net.http.SslError;

/**
 * What the Diablo web clients and the bridge plugin need from a Diablo web view besides the web
 * view itself: the page hosting it (bridge source), the switches of the page health check and its
 * error handling, and running a script.
 */
public interface IWebViewExtra {

    IWVBridgeSource getWVBridgeSource();

    boolean isUcCore();

    boolean isOverridePageHealthCheck();

    boolean isInjectIeuForSystem();

    boolean isInjectIeuForU4();

    boolean isOverrideErrorHandle();

    void processPageError(int errorCode, String message);

    void processSslError(IWebViewSslErrorHandler handler, SslError error);

    void callJS(String script);
}
