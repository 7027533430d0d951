package com.r2.diablo.base.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;

import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

/**
 * Page callbacks DiabloUCWebViewClient hands on to its owner (UC web view core).
 */
public interface DiabloUCWebViewClientProxy {

    void onPageStarted(WebView webView, String url, Bitmap favicon);

    void onPageFinished(WebView webView, String url);

    void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

    void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response);

    void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error);

    boolean shouldOverrideUrlLoading(WebView webView, String url);

    /**
     * A page load that failed, with its url, code and message.
     */
    void handlePageError(String url, int code, String message);
}
