/*
 * Drives page loading for WebViews on top of CustomWVWebViewClient: it shows and hides a loading
 * view, completes pull-to-refresh, sends non-web URL schemes to other apps, and turns load
 * failures into a local error page. Each page start posts a delayed timeout message; page finish
 * and every error callback remove it, and if it fires first only a connect error is logged.
 * WebViewClientUtil records the origin URL, can answer intercepted requests and gets the first
 * attempt at handling errors. mLastErrorUrl passes the previous failed URL into that handling and
 * is cleared when a CustomWebView reloads. currentUrl is static, so all instances share it.
 */
package com.gallafen.mall.browser;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.commonlibrary.http.httpdns.HttpDNSClient;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.StringRegular;
import com.gallafen.commonlibrary.utils.TimeUtil;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.commonlibrary.widget.pullrefresh.PullToRefreshBase;
import com.gallafen.mall.third.windvane.CustomWVWebViewClient;
import com.gallafen.mall.utils.NewPreferencesUtils;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import com.gallafen.commonlibrary.web.BaseWebView;

public class BaseWebViewClient extends CustomWVWebViewClient {

    /**
     * Tags the statistics uploads; both constructors overwrite the default.
     */
    private String module = LogClient.MODULE_DEFAULT;
    private Boolean isShowToast = false;
    /**
     * Static, so onReceivedSslError compares hosts against the URL most recently started by any
     * instance.
     */
    private static String currentUrl;
    /**
     * Delay in milliseconds: 30 * 1000 = 30 seconds before a pending timeout message is handled.
     */
    private int TIME_OUT = 30 * 1000;

    /**
     * Set only by the first constructor; when it is null, onPageFinished skips the
     * refresh-complete steps.
     */
    public PullToRefreshBase mPullToRefreshBase;

    public BaseWebViewClient(Context context, PullToRefreshBase mPullToRefreshBase, String module) {
        super(context);
        this.mPullToRefreshBase = mPullToRefreshBase;
        this.module = module;
        // The no-argument Handler constructor binds to the looper of the constructing thread, so
        // the client must be built on a thread that has one, such as the main thread.
        timeOutHandler = new TimeOutHandler(this);
        this.mWebViewClientUtil = new WebViewClientUtil();
    }

    public BaseWebViewClient(Context context, String module) {
        super(context);
        this.module = module;
        timeOutHandler = new TimeOutHandler(this);
        this.mWebViewClientUtil = new WebViewClientUtil();
    }

    /**
     * Receives the origin URL on each page start and handles request interception and the error
     * fallback.
     */
    private WebViewClientUtil mWebViewClientUtil;

    /**
     * Nulled by clean(); every use checks for null, so after clean no timing is done.
     */
    private TimeOutHandler timeOutHandler;

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        LogUtil.e("BaseWebViewClient", "onPageStarted url：" + url);
        if (timeOutHandler != null) {
            Message timeoutMessage = new Message();
            // 408 is both the key removeTimeOutMsg removes by and the error code logged if the
            // message fires; obj carries the WebView for that log.
            timeoutMessage.what = 408;
            timeoutMessage.obj = webView;
            // Earlier pending timeouts are not removed here, so redirects can queue several, and
            // any finish or error clears them all.
            timeOutHandler.sendMessageDelayed(timeoutMessage, TIME_OUT);
        }

        mWebViewClientUtil.setOriginUrl(url);

        // A load flagged by an earlier error clears the last-error URL, so handleError stops
        // receiving the previously failed URL.
        if (webView instanceof CustomWebView && ((CustomWebView) webView).getReload_flag()) {
            mLastErrorUrl = "";
        }

        currentUrl = url;

        // This cast requires every WebView given to this client to be a BaseWebView; any other
        // type throws ClassCastException here and in onPageFinished.
        BaseWebView baseWebView = (BaseWebView) webView;

        View viewLoading = baseWebView.getViewLoading();
        if (baseWebView.isShowAni() && viewLoading != null) {
            viewLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Automatic image loading is switched back on whenever a page finishes, whatever turned it
        // off.
        if (!webView.getSettings().getLoadsImagesAutomatically()) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
        super.onPageFinished(webView, url);
        removeTimeOutMsg();
        LogUtil.e("BaseWebViewClient", "onPageFinished url：" + url);
        //加载结束的时候隐藏动画
        BaseWebView baseWebView = (BaseWebView) webView;

        View viewLoading = baseWebView.getViewLoading();
        if (baseWebView.isShowAni() && viewLoading != null) {
            viewLoading.setVisibility(View.GONE);
        }

        if (mPullToRefreshBase != null) {
            //刷新结束的时候调用结束刷新方法
            mPullToRefreshBase.onPullDownRefreshComplete();
            // The time of this finish, formatted by TimeUtil, becomes the pull-to-refresh
            // last-updated label.
            String label = TimeUtil.formatDateTime(System.currentTimeMillis());
            mPullToRefreshBase.setLastUpdatedLabel(label);
            // Turns the loading animation back on, so the next page start shows the loading view
            // again.
            baseWebView.setShowAni(true);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LogUtil.d("BaseWebViewClient", "shouldOverrideUrlLoading url=" + url);

        // Returning true in the branches below keeps the WebView from loading the URL itself. This
        // first prefix is parsed as an intent URI and opened with the BROWSABLE category and no
        // explicit component, so only apps that accept browser links can receive it.
        if (url.startsWith("alipays:")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                try {
                    ((Activity) webView.getContext()).startActivityIfNeeded(intent, -1);
                } catch (ActivityNotFoundException ignored) {
                }
            } catch (URISyntaxException e) {
                // An unparseable URI returns false, so the WebView attempts the load itself.
                return false;
            }
            return true;
        } else if (url.startsWith("mqqwpa")) {
            try {
                // The second prefix is opened as a plain VIEW intent; any failure is swallowed and
                // the URL is still consumed.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                webView.getContext().startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        } else if (inSchemeWhiteList(url)) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                // Clearing the selector as well means resolution uses only this intent's own
                // fields.
                intent.setSelector(null);
                ((Activity) webView.getContext()).startActivityIfNeeded(intent, -1);
            } catch (Exception e) {
                LogUtil.e(e);
            }
            return true;
        } else if (!url.startsWith("http")) {
            // Any other scheme that does not start with http is consumed and dropped; http and
            // https fall through to the superclass.
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);

    }

    private boolean inSchemeWhiteList(String url) {
        String json = NewPreferencesUtils.getString("key_scheme_white_list", "");
        List<String> schemaList = null;
        try {
            schemaList = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(e);
        }

        if (schemaList == null || schemaList.size() == 0) {
            //两个斜线不要改
            schemaList = new ArrayList<>();
            schemaList.add("taohaozhu://");
        }

        for (String schema : schemaList) {
            // Empty entries are skipped because an empty prefix would match every URL.
            if (!TextUtils.isEmpty(schema) && url.startsWith(schema)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        LogClient.uploadStatistics(webView.getContext(), module, "web_view_error", "onSslError", error.getUrl(), "");
        WebViewLogUtil.uploadSSLError(webView, error);
        // The timeout is cleared before the decision, so the 408 log never fires for a page that
        // stopped on a certificate error.
        removeTimeOutMsg();
        if (LogClient.isDebug()) {
            handler.proceed();
        } else {
            // When LogClient.isDebug() is false, every branch below ends by cancelling the
            // request.
            LogUtil.d("BaseWebViewClient", "onReceivedSslError error = " + error.getUrl() + " , errorType = " + error.getPrimaryError());
            try {

                // Compares the host of the last started page with that of the failing resource;
                // when both are IP literals, code 7 is reported against the failing URL and the
                // method returns with no toast.
                String host = new URL(currentUrl).getHost();
                String errorUrlHost = new URL(error.getUrl()).getHost();
                if (StringRegular.hostIsIp(host) && StringRegular.hostIsIp(errorUrlHost)) {
                    mWebViewClientUtil.dealException(7, "使用ip请求证书校验失败", error.getUrl());
                    handler.cancel();
                    return;
                }

                // Only hosts that HttpDNSClient filters have the error passed to handleError as
                // code -1 and recorded in mLastErrorUrl; other hosts are only cancelled.
                boolean isfilterDomain = HttpDNSClient.isFilterDomain(host);

                if (isfilterDomain) {

                    handler.cancel();

                    mWebViewClientUtil.dealException(5, "证书校验失败", currentUrl);
                    mWebViewClientUtil.handleError(webView, mLastErrorUrl, currentUrl, -1, "证书校验失败");
                    mLastErrorUrl = currentUrl;
                } else {
                    handler.cancel();
                }

                // The toast shows after both domain branches, but not after the IP-to-IP case,
                // which has already returned.
                if (!isShowToast) {
                    ToastUtil.showToast(((BaseWebView) webView).getContext(), "网络环境不安全，建议切换网络后重新进入！");
                }

            } catch (MalformedURLException e) {
                // A malformed current or error URL is logged and cancelled, with no toast.
                LogUtil.e(e);
                handler.cancel();
            }
        }


    }


    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Resubmission is always accepted by sending the resend message; dontResend is never used.
        resend.sendToTarget();
    }

    @TargetApi(21)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        // A non-null response from WebViewClientUtil is served as is; null falls through to the
        // superclass.
        WebResourceResponse response = mWebViewClientUtil.interceptRequest(request);
        if (response != null) {
            return response;
        }
        return super.shouldInterceptRequest(webView, request);
    }

    @TargetApi(11)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        return super.shouldInterceptRequest(webView, url);

    }


    /**
     * The URL of the last handled failure, passed to handleError as the previous error. It is
     * updated after main-frame errors and filtered-domain SSL errors, and cleared on page starts
     * flagged for reload.
     */
    private String mLastErrorUrl = "";

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Removed before the version check, so the timeout is cleared on every API level even when
        // this overload does nothing else.
        removeTimeOutMsg();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //api 23 会走新的方法
            return;
        }

        super.onReceivedError(webView, errorCode, description, failingUrl);
        //实现原生错误页面
        LogUtil.d("BaseWebViewClient", "发现错误，加载URL：" + failingUrl);
        LogClient.uploadStatistics(webView.getContext(), module, "web_view_error", "onError", failingUrl, "" + errorCode);
        WebViewLogUtil.uploadConnectError(webView, failingUrl, "" + errorCode, description);
        // A false result means WebViewClientUtil did not handle the error, so the local error page
        // loads 200 ms later instead of inside this callback.
        boolean error = mWebViewClientUtil.handleError(webView, mLastErrorUrl, failingUrl, errorCode, description);
        if (!error) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("file:///android_asset/load_error.html");
                }
            }, 200);

            // A failure of the error page itself is not stored as the fail URL, so the URL to
            // retry is kept; the reload flag makes the next onPageStarted clear mLastErrorUrl.
            if (webView instanceof CustomWebView && !"file:///android_asset/load_error.html".equals(failingUrl)) {

                CustomWebView customWebView = (CustomWebView) webView;
                customWebView.setFailUrl(failingUrl);
                customWebView.setReload_flag(true);
            }
        }
        // Recorded whether or not handleError dealt with the error.
        mLastErrorUrl = failingUrl;

    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        removeTimeOutMsg();
        // Errors from sub-frames and resources only clear the timeout and reach the superclass.
        if (request.isForMainFrame()) {
            LogClient.uploadStatistics(webView.getContext(), module, "web_view_error", "onError", "" + request.getUrl(), "" + error.getErrorCode());
            WebViewLogUtil.uploadConnectError(webView, request.getUrl().toString(), error);
            // A main-frame URL containing ".apk" returns before error handling, before the
            // mLastErrorUrl update and before the superclass call, so no error page is shown for
            // it.
            if (!TextUtils.isEmpty(request.getUrl().toString()) && request.getUrl().toString().contains(".apk")) {
                return;
            }
            boolean isHandled = mWebViewClientUtil.handleError(webView, mLastErrorUrl, request.getUrl().toString(), error.getErrorCode(), error.getDescription().toString());
            if (!isHandled) {

                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("file:///android_asset/load_error.html");
                    }
                }, 200);

                if (webView instanceof CustomWebView && !"file:///android_asset/load_error.html".equals(request.getUrl().toString())) {
                    CustomWebView customWebView = (CustomWebView) webView;
                    customWebView.setFailUrl(request.getUrl().toString());
                    customWebView.setReload_flag(true);
                }
                LogUtil.e("---received error 2---",request.getUrl().toString());


            }
            mLastErrorUrl = request.getUrl().toString();
        }
        // Reached for every non-returning request, after this class's own handling.
        super.onReceivedError(webView, request, error);
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        // HTTP status errors never load the error page; a main-frame one is only logged and marked
        // for reload with its URL.
        super.onReceivedHttpError(webView, request, errorResponse);
        removeTimeOutMsg();
        if (request.isForMainFrame()) {
            LogClient.uploadStatistics(webView.getContext(), module, "web_view_error", "onError", "" + request.getUrl(), "" + errorResponse.getStatusCode());
            WebViewLogUtil.uploadServerError(webView, request, errorResponse);
            if (webView instanceof CustomWebView) {
                CustomWebView customWebView = (CustomWebView) webView;
                customWebView.setFailUrl(request.getUrl().toString());
                customWebView.setReload_flag(true);
            }
        }
    }

    /**
     * A static nested class holding the client weakly, so a queued timeout does not keep the
     * client reachable; once the client is collected, the message is ignored.
     */
    static private class TimeOutHandler extends Handler {
        private WeakReference<BaseWebViewClient> client;

        public TimeOutHandler(BaseWebViewClient client) {
            this.client = new WeakReference(client);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null || client.get() == null) {
                return;
            }
            // The message itself holds the WebView strongly until it fires or is removed.
            WebView weak = (WebView) msg.obj;
            int errorCode = msg.what;
            // A timeout only logs a connect error with code 408 and the WebView's current URL;
            // loading is not stopped.
            WebViewLogUtil.uploadConnectError(weak, weak.getUrl(), "" + errorCode, "TIME_OUT");

        }
    }

    /**
     * removeMessages(408) drops every pending timeout at once, whichever page start posted it.
     */
    private void removeTimeOutMsg() {
        if (timeOutHandler != null) {
            timeOutHandler.removeMessages(408);
        }
    }

    /**
     * Drops every pending message and nulls the handler; afterwards onPageStarted posts no timeout
     * and removeTimeOutMsg does nothing, and this instance cannot restart timing.
     */
    public void clean() {
        if (timeOutHandler != null) {
            timeOutHandler.removeCallbacksAndMessages(null);
            timeOutHandler = null;
        }
    }
}
