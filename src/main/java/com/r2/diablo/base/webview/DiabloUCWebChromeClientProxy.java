/*
 * Same five callbacks as DiabloWebChromeClientProxy, but typed with the UC WebView, JsResult and
 * WebChromeClient.FileChooserParams; ConsoleMessage, ValueCallback and Uri stay the platform ones.
 */
package com.r2.diablo.base.webview;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;

import com.uc.webview.export.JsResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

/**
 * Chrome callbacks DiabloUCWebChromeClient hands on to its owner (UC web view core).
 */
public interface DiabloUCWebChromeClientProxy {

    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    void onJsAlert(WebView webView, String url, String message, JsResult result);

    /**
     * newProgress is the load progress from 0 to 100.
     */
    void onProgressChanged(WebView webView, int newProgress);

    void onReceivedTitle(WebView webView, String title);

    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                              WebChromeClient.FileChooserParams fileChooserParams);
}
