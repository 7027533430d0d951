/*
 * Page client that shows the error page for HTTP-range load errors. The WVUCWebView given to the
 * constructor supplies the error-page model, and SSL errors go straight to the base client.
 */
package cn.selberix.ieu.rnrp.gui;

import android.content.Context;
import android.net.http.SslError;
import android.taobao.windvane.extra.uc.WVUCWebView;

import com.r2.diablo.base.webview.DiabloUCWebViewClient;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebView;

public class RnrpWebView extends DiabloUCWebViewClient {
    public WVUCWebView mWebView = null;

    public RnrpWebView(Context context, WVUCWebView webView) {
        super(context);
        mWebView = webView;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);

        // Only codes from 401 to 599 qualify, e.g. 404 and 500 but not 400 or 600. The error page
        // is shown 200 ms later, and a failure to post is only printed.
        if (errorCode > 400 && errorCode < 600) {
            try {
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.getWvUIModel().loadErrorPage();
                    }
                }, 200L);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }
}
