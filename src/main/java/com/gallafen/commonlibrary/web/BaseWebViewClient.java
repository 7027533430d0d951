/*
 * WebViewClient whose handling of URL overriding, SSL and load errors, page start and finish, form
 * resubmission and request interception is all native. It can hold the PullToRefreshBase wrapping
 * the view, which only the one-argument constructor sets. The private current-URL and toast-flag
 * fields can be touched only by this class's own methods. Two shouldInterceptRequest overloads
 * cover the API 21 request-object form and the API 11 string form, alongside private helpers that
 * fetch a response directly or by IP.
 */
package com.gallafen.commonlibrary.web;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.widget.pullrefresh.PullToRefreshBase;

import java.util.Map;

public class BaseWebViewClient extends WebViewClient {
    private static final String TAG = "BaseWebViewClient";
    private String currentUrl;
    /**
     * Null when the no-argument constructor was used, so any code reading it must allow for that.
     */
    public PullToRefreshBase mPullToRefreshBase;

    /**
     * Private codes 5, 6 and 7, usable only within this class; they are not WebViewClient's own
     * ERROR_ constants.
     */
    private final static  int WEB_NO_JYM_CONTENT = 5;
    private final static  int WEB_IP_NULL = 6;
    private final static  int WEB_IP_REQUEST_FAIL = 7;
    /**
     * Boxed Boolean that starts as false, not null.
     */
    private Boolean isShowToast = false;

    static {
        // Runs once at class initialization, before any native method below can be called.
        fixHelper.fixfunc(new int[]{12516, 12517, 12518, 12519, 12520, 12521, 12522, 12523, 12524, 12525, 12526, 12527,
                12528, 12529});
    }

    public BaseWebViewClient() {
        super();
    }


    /**
     * The implicit super() call still runs first, the same as in the no-argument constructor.
     */
    public BaseWebViewClient(PullToRefreshBase pullToRefreshBase) {
        this.mPullToRefreshBase = pullToRefreshBase;
    }

    private native boolean checkIsJymPage(String url);

    @Override
    public native boolean shouldOverrideUrlLoading(WebView view, String url);

    @Override
    public native void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    @Override
    public native void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    /**
     * 处理异常情况
     */
    private native void dealException(int errorCode, String description, String failingUrl);

    @Override
    public native void onPageStarted(WebView view, String url, Bitmap favicon);

    @Override
    public native void onPageFinished(WebView view, String url);

    private native void setCookieManager(String url, String cookie);

    @Override
    public native void onFormResubmission(final WebView view, final Message dontResend, final Message resend);

    private native void setHttpsSSL();

    /**
     * This overload needs API 21; the string overload below covers API 11 and later.
     */
    @TargetApi(21)
    @Override
    public native WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);

    @TargetApi(11)
    @Override
    public native WebResourceResponse shouldInterceptRequest(WebView view, String url);


    /**
     * 可拦截响应信息
     */
    @TargetApi(11)
    private native WebResourceResponse getWebResponse(String url, Map<String, String> headers, WebView view);

    @TargetApi(11)
    private native WebResourceResponse getWebResponseByIp(String url, Map<String, String> headers, WebView view);
}
