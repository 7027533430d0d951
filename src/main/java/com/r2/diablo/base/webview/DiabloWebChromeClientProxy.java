/*
 * Uses only android.webkit types, so an implementation serves the system WebView; the UC
 * counterpart has the same five methods on the UC WebView classes.
 */
package com.r2.diablo.base.webview;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome callbacks DiabloWebChromeClient hands on to its owner (system web view core).
 */
public interface DiabloWebChromeClientProxy {

    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    void onJsAlert(WebView webView, String url, String message, JsResult result);

    /**
     * newProgress is the platform's load progress from 0 to 100.
     */
    void onProgressChanged(WebView webView, int newProgress);

    void onReceivedTitle(WebView webView, String title);

    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                              WebChromeClient.FileChooserParams fileChooserParams);
}
