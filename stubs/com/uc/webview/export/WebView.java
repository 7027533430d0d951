/* Stand-in for the UC browser core SDK (com.uc.webview.export, not served): a web view that runs on the
 * system android.webkit.WebView it holds, handing its callbacks on to the UC-typed clients. */
package com.uc.webview.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    /** Core type of the system web view; this stand-in always runs on it. */
    public static final int CORE_TYPE_ANDROID = 2;
    public static int sInstanceCount;

    private final android.webkit.WebView coreView;
    private final WebSettings settings;
    private WebViewClient webViewClient = new WebViewClient();
    private WebChromeClient webChromeClient = new WebChromeClient();

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        coreView = new android.webkit.WebView(context);
        settings = new WebSettings(coreView.getSettings());
        coreView.setWebViewClient(new CoreClient());
        coreView.setWebChromeClient(new CoreChromeClient());
        addView(coreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coreView.setOnScrollChangeListener((v, l, t, oldl, oldt) -> {
            OnScrollChanged(l, t, oldl, oldt);
            coreOnScrollChanged(l, t, oldl, oldt);
        });
        sInstanceCount++;
    }

    /** The view's content scrolled (the held system view's scroll position). */
    public void OnScrollChanged(int l, int t, int oldl, int oldt) {
    }

    /** The core's scroll position changed. */
    public void coreOnScrollChanged(int l, int t, int oldl, int oldt) {
    }

    /**
     * getCoreType always answers CORE_TYPE_ANDROID in this stub, because the view always runs on
     * the system web view; the UC SDK instead reports the core it actually loaded, which can be
     * its own browser core.
     */
    public static int getCoreType() {
        return CORE_TYPE_ANDROID;
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public android.webkit.WebView getCoreView() {
        return coreView;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client == null ? new WebViewClient() : client;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client == null ? new WebChromeClient() : client;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void loadUrl(String url) {
        coreView.loadUrl(url);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        coreView.evaluateJavascript(script, resultCallback);
    }

    public void addJavascriptInterface(Object object, String name) {
        coreView.addJavascriptInterface(object, name);
    }

    public String getUrl() {
        return coreView.getUrl();
    }

    public int getProgress() {
        return coreView.getProgress();
    }

    public int getContentHeight() {
        return coreView.getContentHeight();
    }

    @SuppressWarnings("deprecation")
    public float getScale() {
        return coreView.getScale();
    }

    public boolean canGoBack() {
        return coreView.canGoBack();
    }

    public void goBack() {
        coreView.goBack();
    }

    public void reload() {
        coreView.reload();
    }

    public void stopLoading() {
        coreView.stopLoading();
    }

    public void onPause() {
        coreView.onPause();
    }

    public void onResume() {
        coreView.onResume();
    }

    public void destroy() {
        removeView(coreView);
        coreView.destroy();
        sInstanceCount--;
    }

    /** Hands a new window's view back to the page that opened it (onCreateWindow). */
    public class WebViewTransport {
        private WebView webView;

        public synchronized void setWebView(WebView webView) {
            this.webView = webView;
        }

        public synchronized WebView getWebView() {
            return webView;
        }
    }

    private class CoreClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            webViewClient.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            webViewClient.onPageFinished(WebView.this, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return webViewClient.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
            return webViewClient.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            webViewClient.onReceivedError(WebView.this, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                                    android.webkit.WebResourceError error) {
            if (request.isForMainFrame()) {
                onReceivedError(view, error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
            }
            webViewClient.onReceivedError(WebView.this, new WebResourceRequest(request), new WebResourceError(error));
        }

        @Override
        public void onReceivedHttpError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                                        android.webkit.WebResourceResponse response) {
            webViewClient.onReceivedHttpError(WebView.this, new WebResourceRequest(request), new WebResourceResponse(response));
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, SslError error) {
            webViewClient.onReceivedSslError(WebView.this, new SslErrorHandler(handler), error);
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                                                                          android.webkit.WebResourceRequest request) {
            WebResourceResponse response = webViewClient.shouldInterceptRequest(WebView.this, new WebResourceRequest(request));
            return response == null ? null : response.toCore();
        }
    }

    private class CoreChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            webChromeClient.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            webChromeClient.onReceivedTitle(WebView.this, title);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return webChromeClient.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
            return webChromeClient.onJsAlert(WebView.this, url, message, new JsResult(result));
        }

        @Override
        public boolean onJsConfirm(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
            return webChromeClient.onJsConfirm(WebView.this, url, message, new JsResult(result));
        }

        @Override
        public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue,
                                  android.webkit.JsPromptResult result) {
            return webChromeClient.onJsPrompt(WebView.this, url, message, defaultValue, new JsPromptResult(result));
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView view, ValueCallback<Uri[]> callback,
                                         android.webkit.WebChromeClient.FileChooserParams params) {
            return webChromeClient.onShowFileChooser(WebView.this, callback, new WebChromeClient.FileChooserParams(params));
        }

        @Override
        public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The UC client answers with a UC view in a UC transport and sends its message; the core view of
            // that view then goes back to the engine in the system transport of the original message.
            final WebViewTransport transport = new WebViewTransport();
            Handler relay = new Handler(Looper.getMainLooper(), msg -> {
                if (transport.getWebView() != null) {
                    ((android.webkit.WebView.WebViewTransport) resultMsg.obj).setWebView(transport.getWebView().getCoreView());
                    resultMsg.sendToTarget();
                }
                return true;
            });
            return webChromeClient.onCreateWindow(WebView.this, isDialog, isUserGesture, Message.obtain(relay, 0, transport));
        }
    }
}
