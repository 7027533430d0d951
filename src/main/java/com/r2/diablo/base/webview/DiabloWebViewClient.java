/*
 * Extends the WindVane web view client so page-lifecycle and error callbacks are also passed to an
 * optional DiabloWebViewClientProxy and, when the view implements IWebViewExtra, to that view's
 * own error and health-check handling. A local health-check script is injected at page start once
 * per navigation, guarded by isInjectJs. At page finish, evaluateJavascript checks whether the
 * script is present, and the script is injected again if it is absent. shouldOverrideUrlLoading
 * clears isInjectJs whenever the base client lets the WebView load the URL, which re-arms
 * injection for the next page start. Errors go to WebPageErrorMonitor and to processPageError or
 * processSslError unless the view reports that it overrides error handling.
 */
package com.r2.diablo.base.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.base.webview.stat.WebPageErrorMonitor;

import com.r2.diablo.arch.library.base.log.Logger;

public class DiabloWebViewClient extends WVWebViewClient {
    public static transient IpChange $ipChange;
    /**
     * Optional listener that gets the same callbacks. It stays null when the one-argument
     * constructor is used, and every use below checks for null first.
     */
    public DiabloWebViewClientProxy extendProxy;
    /**
     * True once onPageStarted has tried the local script injection for the current navigation,
     * even if that attempt threw; only shouldOverrideUrlLoading sets it back to false.
     */
    public boolean isInjectJs;

    public DiabloWebViewClient(Context context, DiabloWebViewClientProxy diabloWebViewClientProxy) {
        super(context);
        this.extendProxy = diabloWebViewClientProxy;
    }

    public DiabloWebViewClient(Context context) {
        super(context);
    }

    @Override
    public void onPageFinished(final WebView webView, String str) {
        IpChange ipChange = $ipChange;
        // When the runtime reports a replacement registered under this id, the arguments are
        // handed to it and the body below is skipped; the same guard opens each method in these
        // files other than the constructors.
        if (AndroidInstantRuntime.support(ipChange, "415613166")) {
            ipChange.ipc$dispatch("415613166", new Object[]{this, webView, str});
            return;
        }
        // The base client runs before the proxy here, the reverse of the order in onPageStarted.
        super.onPageFinished(webView, str);
        DiabloWebViewClientProxy diabloWebViewClientProxy = this.extendProxy;
        if (diabloWebViewClientProxy != null) {
            diabloWebViewClientProxy.onPageFinished(webView, str);
        }
        // Skipped entirely when the view is not an IWebViewExtra or says it does its own page
        // health check.
        if ((webView instanceof IWebViewExtra) && !((IWebViewExtra) webView).isOverridePageHealthCheck()) {
            IWebViewExtra iWebViewExtra = (IWebViewExtra) webView;
            // evaluateJavascript exists from API 19, hence the version test; the global
            // DiablobaseWebView switch must also allow health-check injection.
            if (iWebViewExtra.isInjectIeuForSystem() && Build.VERSION.SDK_INT >= 19 && DiablobaseWebView.getInstance().isInjectHealthCheck()) {
                // Check whether the health-check script is present; inject it locally if it is not
                webView.evaluateJavascript("window.ieuHealthCheck && window.ieuHealthCheck.getVe()", new ValueCallback<String>() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onReceiveValue(String str2) {
                        IpChange ipChange2 = $ipChange;
                        if (AndroidInstantRuntime.support(ipChange2, "-1037196085")) {
                            ipChange2.ipc$dispatch("-1037196085", new Object[]{this, str2});
                            return;
                        }
                        // evaluateJavascript hands back a JSON-encoded value, so an absent script
                        // yields the text null; anything non-empty and not null means getVe
                        // returned a value, and nothing more is done.
                        if (!TextUtils.isEmpty(str2) && !"null".equals(str2)) {
                            Logger.debug((Object) "DiabloWVWebView# inject js in onPageStarted success!", new Object[0]);
                            return;
                        }
                        Logger.debug((Object) "DiabloWVWebView# inject js in onPageStarted fail!", new Object[0]);
                        WebView webView2 = webView;
                        // injectLocalJs needs a WindVane view, so for a plain WebView the check
                        // ends here after the log.
                        if (!(webView2 instanceof IWVWebView)) {
                            return;
                        }
                        // Injection failures are logged and swallowed so this callback never
                        // throws.
                        try {
                            IeuJSInjectUtil.injectLocalJs((IWVWebView) webView2, webView2.getContext());
                        } catch (Exception e) {
                            Logger.error(e);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1575101579")) {
            ipChange.ipc$dispatch("1575101579", new Object[]{this, webView, str, bitmap});
            return;
        }
        // The proxy is notified before the base client starts its own page handling.
        DiabloWebViewClientProxy diabloWebViewClientProxy = this.extendProxy;
        if (diabloWebViewClientProxy != null) {
            diabloWebViewClientProxy.onPageStarted(webView, str, bitmap);
        }
        super.onPageStarted(webView, str, bitmap);
        if ((webView instanceof IWebViewExtra) && !((IWebViewExtra) webView).isOverridePageHealthCheck()) {
            IWebViewExtra iWebViewExtra = (IWebViewExtra) webView;
            // Injects at most once per navigation: isInjectJs stays true until
            // shouldOverrideUrlLoading lets the WebView load a new URL. Unlike onPageFinished,
            // there is no API level test here.
            if (iWebViewExtra.isInjectIeuForSystem() && !this.isInjectJs && DiablobaseWebView.getInstance().isInjectHealthCheck()) {
                if (webView instanceof IWVWebView) {
                    try {
                        IeuJSInjectUtil.injectLocalJs((IWVWebView) webView, webView.getContext());
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
                // Set even when the view is not an IWVWebView or injection threw, so a failed
                // attempt is not retried until the flag is cleared.
                this.isInjectJs = true;
            }
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-582547661")) {
            ipChange.ipc$dispatch("-582547661", new Object[]{this, webView, Integer.valueOf(i), str, str2});
            return;
        }
        // The URL reported is the view's current URL, not the failing URL passed as the last
        // argument; the proxy's handlePageError receives the same value.
        String url = webView.getUrl();
        // Monitoring and the view's error page run before the base client; views that override
        // error handling skip both, but the proxy is still notified.
        if ((webView instanceof IWebViewExtra) && !((IWebViewExtra) webView).isOverrideErrorHandle()) {
            WebPageErrorMonitor.handleWebviewError("HttpError", url, i, str, str2);
            ((IWebViewExtra) webView).processPageError(i, str);
        }
        super.onReceivedError(webView, i, str, str2);
        DiabloWebViewClientProxy diabloWebViewClientProxy = this.extendProxy;
        if (diabloWebViewClientProxy != null) {
            diabloWebViewClientProxy.onReceivedError(webView, i, str, str2);
            this.extendProxy.handlePageError(url, i, str);
        }
    }

    @Override
    @RequiresApi(23)
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-692701964")) {
            ipChange.ipc$dispatch("-692701964", new Object[]{this, webView, webResourceRequest, webResourceResponse});
            return;
        }
        // Called for resources as well as the page. Every qualifying HTTP error goes to the
        // monitor with the resource URL, but only main-frame ones reach handlePageError and
        // processPageError. For example, a 404 on an image is logged while the page stays shown,
        // whereas a 404 on the document triggers the error page.
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        boolean z = webView instanceof IWebViewExtra;
        if (z) {
            IWebViewExtra iWebViewExtra = (IWebViewExtra) webView;
            // A null request or response, or a view that overrides error handling, skips both the
            // monitor and the error page.
            if (!iWebViewExtra.isOverrideErrorHandle() && webResourceResponse != null && webResourceRequest != null) {
                String url = webView.getUrl();
                int statusCode = webResourceResponse.getStatusCode();
                String reasonPhrase = webResourceResponse.getReasonPhrase();
                WebPageErrorMonitor.handleWebviewError("HttpError", url, statusCode, reasonPhrase, webResourceRequest.getUrl().toString());
                if (webResourceRequest.isForMainFrame()) {
                    DiabloWebViewClientProxy diabloWebViewClientProxy = this.extendProxy;
                    if (diabloWebViewClientProxy != null) {
                        diabloWebViewClientProxy.handlePageError(url, statusCode, reasonPhrase);
                    }
                    if (z) {
                        iWebViewExtra.processPageError(statusCode, reasonPhrase);
                    }
                }
            }
            // The proxy's onReceivedHttpError is reached only inside the IWebViewExtra branch, so
            // it is not called for a plain WebView.
            DiabloWebViewClientProxy diabloWebViewClientProxy2 = this.extendProxy;
            if (diabloWebViewClientProxy2 != null) {
                diabloWebViewClientProxy2.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1270101594")) {
            ipChange.ipc$dispatch("1270101594", new Object[]{this, webView, sslErrorHandler, sslError});
            return;
        }
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        String url = webView.getUrl();
        // The defaults are the view's current URL and a fixed message about certificate
        // verification failure; both are replaced by the SslError's URL and text when one is
        // given.
        String str = "证书校验失败";
        if (sslError != null) {
            url = sslError.getUrl();
            str = sslError.toString();
        }
        if ((webView instanceof IWebViewExtra) && !((IWebViewExtra) webView).isOverrideErrorHandle()) {
            ((IWebViewExtra) webView).processSslError(new IWebViewSslErrorHandler() {
                public static transient IpChange $ipChange;

                @Override
                public void cancel() {
                    IpChange ipChange2 = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange2, "1656127221")) {
                        ipChange2.ipc$dispatch("1656127221", new Object[]{this});
                    } else {
                        sslErrorHandler.cancel();
                    }
                }

                @Override
                public void proceed() {
                    IpChange ipChange2 = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange2, "-1678163187")) {
                        ipChange2.ipc$dispatch("-1678163187", new Object[]{this});
                    } else {
                        sslErrorHandler.proceed();
                    }
                }
            }, sslError);
            // The SSL error is monitored only when the view does its own SSL handling.
            WebPageErrorMonitor.handleSSLError(url, str);
        }
        DiabloWebViewClientProxy diabloWebViewClientProxy = this.extendProxy;
        if (diabloWebViewClientProxy != null) {
            diabloWebViewClientProxy.onReceivedSslError(webView, sslErrorHandler, sslError);
            // SSL errors carry no HTTP status, so -1 is passed as the code.
            this.extendProxy.handlePageError(url, -1, str);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2100426682")) {
            return ((Boolean) ipChange.ipc$dispatch("-2100426682", new Object[]{this, webView, str})).booleanValue();
        }
        DiabloWebViewClientProxy diabloWebViewClientProxy = this.extendProxy;
        // A proxy that claims the URL wins outright: the base client is not consulted and
        // isInjectJs keeps its value.
        if (diabloWebViewClientProxy != null && diabloWebViewClientProxy.shouldOverrideUrlLoading(webView, str)) {
            return true;
        }
        boolean shouldOverrideUrlLoading = super.shouldOverrideUrlLoading(webView, str);
        // When the WebView is left to load the URL itself, the flag is cleared so the next
        // onPageStarted injects the script again.
        if (!shouldOverrideUrlLoading) {
            this.isInjectJs = false;
        }
        return shouldOverrideUrlLoading;
    }

    public void showPageError(final WVWebView wVWebView, int i, String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1833004775")) {
            ipChange.ipc$dispatch("-1833004775", new Object[]{this, wVWebView, Integer.valueOf(i), str});
        } else {
            // loadErrorPage runs from the view's message queue 200 ms after this call, so
            // showPageError returns before the error page is loaded.
            wVWebView.postDelayed(new Runnable() {
                public static transient IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange2, "-516169681")) {
                        ipChange2.ipc$dispatch("-516169681", new Object[]{this});
                    } else {
                        wVWebView.getWvUIModel().loadErrorPage();
                    }
                }
            }, 200L);
        }
    }
}
