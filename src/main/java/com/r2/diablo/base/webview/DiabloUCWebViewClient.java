/*
 * Hooks a UC-core WindVane web view client so that page lifecycle, error and navigation callbacks
 * go to an optional proxy, and errors are reported to WebPageErrorMonitor. Views that implement
 * IWebViewExtra, are not on the UC core and ask for IEU injection get a local health-check script.
 * The script is injected when a page starts. When the page finishes, JavaScript checks whether the
 * script is present, and it is injected again if not. isInjectJs is set on the first injection
 * attempt in onPageStarted and cleared only when shouldOverrideUrlLoading lets a load proceed, so
 * later onPageStarted calls skip injection until then.
 */
package com.r2.diablo.base.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.annotation.RequiresApi;

import com.r2.diablo.base.webview.stat.WebPageErrorMonitor;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import com.r2.diablo.arch.library.base.log.Logger;

public class DiabloUCWebViewClient extends WVUCWebViewClient {
    /**
     * Optional; each callback null-checks it before forwarding, so the client works without one.
     */
    public DiabloUCWebViewClientProxy extendProxy;
    public boolean isInjectJs;

    public DiabloUCWebViewClient(Context context) {
        super(context);
    }

    public DiabloUCWebViewClient(Context context, DiabloUCWebViewClientProxy proxy) {
        super(context);
        this.extendProxy = proxy;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Here super and the proxy run before any health-check work, so they are notified even
        // when injection is skipped.
        super.onPageFinished(webView, url);

        if (extendProxy != null) {
            extendProxy.onPageFinished(webView, url);
        }

        // A view that takes over health checking still gets the proxy call above but none of the
        // script checks below.
        if (webView instanceof IWebViewExtra && ((IWebViewExtra) webView).isOverridePageHealthCheck()) {
            return;
        }

        // The API 19 (KitKat) check guards the evaluateJavascript call below; older devices get no
        // finish-time check at all.
        if (webView instanceof IWebViewExtra
                && !((IWebViewExtra) webView).isUcCore()
                && ((IWebViewExtra) webView).isInjectIeuForU4()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean needInject = DiablobaseWebView.getInstance().isInjectHealthCheck();
            if (!needInject) {
                //不需要做页面健康度检测，不需要注入js
                return;
            }
            // The expression yields getVe() only if window.ieuHealthCheck exists, so an absent
            // script comes back as an empty or "null" result.
            webView.evaluateJavascript("window.ieuHealthCheck && window.ieuHealthCheck.getVe()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // True when the result is empty or the literal string "null", meaning the
                    // injection from onPageStarted did not take, so the script is injected again.
                    if (!(!TextUtils.isEmpty(value) && !"null".equals(value))) {
                        Logger.debug("DiabloWVWebView# inject js in onPageStarted fail!");
                        if (webView instanceof IWVWebView) {
                            try {
                                // Failures are only logged, never rethrown, so a broken injection
                                // cannot break the page callback.
                                IeuJSInjectUtil.injectLocalJs((IWVWebView) webView, webView.getContext());
                            } catch (Exception e) {
                                Logger.error(e);
                            }
                        }
                    } else {
                        Logger.debug("DiabloWVWebView# inject js in onPageStarted success!");
                    }
                }
            });
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Unlike onPageFinished, the proxy is told before super here.
        if (extendProxy != null) {
            extendProxy.onPageStarted(view, url, favicon);
        }
        super.onPageStarted(view, url, favicon);

        if (view instanceof IWebViewExtra && ((IWebViewExtra) view).isOverridePageHealthCheck()) {
            return;
        }

        // isInjectJs limits this to one attempt until shouldOverrideUrlLoading clears it.
        if (view instanceof IWebViewExtra
                && !((IWebViewExtra) view).isUcCore()
                && ((IWebViewExtra) view).isInjectIeuForU4()
                && !isInjectJs) {
            boolean needInject = DiablobaseWebView.getInstance().isInjectHealthCheck();
            if (!needInject) {
                //不需要做页面健康度检测，不需要注入js
                return;
            }
            if (view instanceof IWVWebView) {
                try {
                    IeuJSInjectUtil.injectLocalJs((IWVWebView) view, view.getContext());
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
            // Set even when the view is not an IWVWebView or the injection threw, so there is no
            // retry here; the onPageFinished check is the fallback.
            isInjectJs = true;
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // The view's current URL is reported alongside failingUrl, and the two can differ, for
        // example when a subresource fails.
        String url = webView.getUrl();
        // Views that are not IWebViewExtra are never reported to the monitor.
        if (webView instanceof IWebViewExtra && !((IWebViewExtra) webView).isOverrideErrorHandle()) {
            WebPageErrorMonitor.handleWebviewError("HttpError", url, errorCode, description, failingUrl);
        }

        // super and the proxy run whether or not the view overrides error handling; the proxy gets
        // the raw callback plus handlePageError with the current URL.
        super.onReceivedError(webView, errorCode, description, failingUrl);

        if (extendProxy != null) {
            extendProxy.onReceivedError(webView, errorCode, description, failingUrl);
            extendProxy.handlePageError(url, errorCode, description);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);

        if (webView instanceof IWebViewExtra
                && !((IWebViewExtra) webView).isOverrideErrorHandle()) {
            // A null request or response skips reporting, but the proxy at the end still receives
            // the callback.
            if (webResourceResponse != null && webResourceRequest != null) {
                String url = webView.getUrl();
                int code = webResourceResponse.getStatusCode();
                String errMsg = webResourceResponse.getReasonPhrase();
                WebPageErrorMonitor.handleWebviewError("HttpError", url, code, errMsg, webResourceRequest.getUrl().toString());

                // Only main-frame failures count as page errors; a subresource failure, such as an
                // image 404, is only logged to the monitor.
                if (webResourceRequest.isForMainFrame()) {
                    if (extendProxy != null) {
                        extendProxy.handlePageError(url, code, errMsg);
                    }

                    if (webView instanceof IWebViewExtra) {
                        ((IWebViewExtra) webView).processPageError(code, errMsg);
                    }
                }
            }
        }

        if (extendProxy != null) {
            extendProxy.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }
    }

    @Override
    public void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);

        // Starts from the view URL and a fixed message; a non-null sslError replaces both with its
        // own URL and description.
        String url = webView.getUrl();
        String errorMsg = "证书校验失败";
        if (sslError != null) {
            url = sslError.getUrl();
            errorMsg = sslError.toString();
        }
        // The view decides whether to cancel or proceed through an adapter that forwards each
        // choice to the UC handler.
        if (webView instanceof IWebViewExtra && !((IWebViewExtra) webView).isOverrideErrorHandle()) {
            WebPageErrorMonitor.handleSSLError(url, errorMsg);
            if (webView instanceof IWebViewExtra) {
                ((IWebViewExtra) webView).
                        processSslError(new IWebViewSslErrorHandler() {
                            @Override
                            public void cancel() {
                                sslErrorHandler.cancel();
                            }

                            @Override
                            public void proceed() {
                                sslErrorHandler.proceed();
                            }
                        }, sslError);
            }
        }
        if (extendProxy != null) {
            extendProxy.onReceivedSslError(webView, sslErrorHandler, sslError);
            // SSL failures carry no status code, so -1 is passed.
            extendProxy.handlePageError(url, -1, errorMsg);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // A proxy returning true claims the URL; super is skipped and isInjectJs is left
        // unchanged.
        if (extendProxy != null) {
            if (extendProxy.shouldOverrideUrlLoading(webView, s)) {
                return true;
            }
        }
        boolean result = super.shouldOverrideUrlLoading(webView, s);
        // When the base class lets the load go ahead, a new page will start, so clearing the flag
        // re-enables injection in onPageStarted.
        if (!result) {
            isInjectJs = false;
        }
        return result;
    }

    /**
     * Loads the WindVane error page after a short delay.
     */
    public void showPageError(final WVWebView webView, int code, String message) {
        // The error page loads 200 ms later on the view's message queue; code and message are not
        // passed on.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.getWvUIModel().loadErrorPage();
            }
        }, 200);
    }
}
