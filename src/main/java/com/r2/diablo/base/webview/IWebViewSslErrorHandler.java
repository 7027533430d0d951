package com.r2.diablo.base.webview;

/**
 * The answer to a page's SSL error, whatever web view core raised it.
 */
public interface IWebViewSslErrorHandler {

    void proceed();

    void cancel();
}
