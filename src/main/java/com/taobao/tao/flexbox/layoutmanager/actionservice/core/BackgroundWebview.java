/*
 * A WVWebView subclass that runs posted Runnables through a main-looper Handler and registers an
 * SslClient at construction. That client's SSL error override passes straight to WVWebViewClient.
 */
package com.taobao.tao.flexbox.layoutmanager.actionservice.core;

import android.content.Context;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public class BackgroundWebview extends WVWebView {

    public Handler mainHandler;

    public BackgroundWebview(Context context) {
        super(context);
        mainHandler = new Handler(Looper.getMainLooper());

        SslClient sslClient = new SslClient(context);
        // The same instance goes into the inherited webViewClient field and into the superclass
        // setWebViewClient.
        super.setWebViewClient(webViewClient = sslClient);
    }

    @Override
    public boolean post(Runnable action) {
        // Targets the main thread rather than the view's attachment state, and always reports
        // success regardless of what Handler.post returns.
        mainHandler.post(action);
        return true;
    }

    public class SslClient extends WVWebViewClient {

        public SslClient(Context context){
            super(context);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    };

}
