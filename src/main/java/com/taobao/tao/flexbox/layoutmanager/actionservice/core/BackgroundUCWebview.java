/*
 * A WVUCWebView subclass whose post sends every Runnable to a Handler on the main looper. It
 * installs its own client at construction, and that client's SSL error callback only defers to the
 * parent's handling.
 */
package com.taobao.tao.flexbox.layoutmanager.actionservice.core;

import android.content.Context;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;

import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebView;

public class BackgroundUCWebview extends WVUCWebView {

    public Handler mainHandler;

    public BackgroundUCWebview(Context context) {
        super(context);
        mainHandler = new Handler(Looper.getMainLooper());

        UcSslClient ucSslClient = new UcSslClient(context);
        // Stores the client in the inherited webViewClient field and registers the same instance
        // through the superclass setter.
        super.setWebViewClient(webViewClient = ucSslClient);
    }

    @Override
    public boolean post(Runnable action) {
        // Queues the action on the main thread whether or not the view is attached, and returns
        // true without checking the result of Handler.post.
        mainHandler.post(action);
        return true;
    }

    public class UcSslClient extends WVUCWebViewClient {

        public UcSslClient(Context context){
            super(context);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    };

}
