/*
 * Drives page loading for a WindVane/UC WebView that is expected to be a JymWebView. It times each
 * load from page start, schedules a timeout report and logs start, success and failure events.
 * Main-frame errors go first to an HTTP DNS helper, which may recover by reloading; otherwise an
 * error page is shown on the view after a short delay. The same helper may supply any request's
 * response itself. URL overrides send intent-style and non-http links to other apps and keep a
 * login URL out of this view. Page finish and main-frame errors cancel the pending timeout and
 * complete the container's refresh.
 */
package com.gallafen.browser.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.SystemClock
import android.taobao.windvane.extra.uc.WVUCWebViewClient
import android.text.TextUtils

import androidx.annotation.RequiresApi

import com.gallafen.browser.httpdns.HttpDnsApiImp
import com.gallafen.browser.httpdns.base.DnsWebViewHelper
import com.gallafen.browser.httpdns.base.HttpDnsApi
import com.gallafen.browser.httpdns.base.WebResourceRequestDelegate
import com.gallafen.browser.httpdns.base.WebViewDelegate
import com.gallafen.common.stat.BizLogBuilder
import com.r2.diablo.arch.library.base.log.L
import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor
import com.uc.webview.export.SslErrorHandler
import com.uc.webview.export.WebResourceError
import com.uc.webview.export.WebResourceRequest
import com.uc.webview.export.WebResourceResponse
import com.uc.webview.export.WebView

import java.net.HttpURLConnection

/**
 * webViewClient相关的实现
 *
 */
class JymWebViewClient(context: Context?) : WVUCWebViewClient(context) {
    // 记录开始加载网页的时间
    private var startTime: Long = 0

    //当前加载的页面地址
    var mCurrentUrl: String? = null
        /**
         * Updated only in onPageStarted; timeOutRun reads it for its report.
         */
        private set
    /**
     * Each client owns its own DNS API and takes the web view helper from it once, at
     * construction.
     */
    private val httpDnsApi: HttpDnsApi = HttpDnsApiImp()
    private val mDnsWebViewHelper: DnsWebViewHelper = httpDnsApi.webViewHelper
    /**
     * Holds the URL of the previous handled error. It is passed to the DNS helper along with the
     * next error and cleared when a page starts in reload mode.
     */
    private var mLastErrorUrl: String? = ""

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // elapsedRealtime is monotonic, so the duration computed in onPageFinished is not skewed
        // by wall-clock changes.
        this.startTime = SystemClock.elapsedRealtime()
        this.mCurrentUrl = url
        // Arms the timeout report; onPageFinished and the error callbacks cancel it through
        // removeTimeOutMsg.
        TaskExecutor.scheduleTask(LOAD_WEB_TIME_OUT, timeOutRun)
        // The view must be a JymWebView, because the cast throws for null or any other type. A
        // load started after an error page clears the remembered error URL.
        if ((view as JymWebView).isReloadFlag) {
            mLastErrorUrl = ""
        }
        BizLogBuilder.makeTech("web_load_start").putArg("url", url).commit()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Cancels the timeout before measuring, so a pending timeout report for this load does not
        // fire afterwards.
        removeTimeOutMsg(view)
        // Example: a start at 10000 ms and a finish at 12500 ms log a duration of 2500.
        val time = SystemClock.elapsedRealtime() - startTime
        L.d("BaseWebView: onPageFinished loading cost time:$time")
        BizLogBuilder.makeTech("web_load_success").putArg("url", url).putArg("duration", time)
            .commit()
    }

    override fun onReceivedError(
        view: WebView?, errorCode: Int, description: String?, failingUrl: String?
    ) {
        removeTimeOutMsg(view)
        // From M onward this overload returns right after cancelling the timeout, leaving handling
        // to the request-based overload below so an error is not processed twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return
        }
        super.onReceivedError(view, errorCode, description, failingUrl)
        L.d("BaseWebView: onReceivedError，failingUrl：$failingUrl $description $errorCode")
        // Failures on URLs containing .apk or .zip skip both error handling and failure logging.
        if (!TextUtils.isEmpty(failingUrl)) {
            if (failingUrl!!.contains(".apk") || failingUrl.contains(".zip")) {
                return
            }
        }
        handleError(view, failingUrl, errorCode, description)
        BizLogBuilder.makeTech("web_load_fail").putArg("url", failingUrl).putArg("code", errorCode)
            .putArg("message", "web_error_connect_server: $description").commit()
    }

    override fun onReceivedError(
        view: WebView?, request: WebResourceRequest?, error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        L.d(
            "BaseWebView: onReceivedError " + request?.isForMainFrame + " " + error?.description + " " + error?.errorCode
        )
        // Only main-frame failures are handled; subresource errors are just written to the debug
        // log.
        if (request?.isForMainFrame == true) {
            removeTimeOutMsg(view)
            val url = request.url?.toString()
            if (!TextUtils.isEmpty(url)) {
                if (url!!.contains(".apk") || url.contains(".zip")) {
                    return
                }
            }
            // A missing error maps to code 0 and the description "null".
            handleError(view, url, error?.errorCode ?: 0, error?.description.toString())
            BizLogBuilder.makeTech("web_load_fail").putArg("url", url)
                .putArg("code", error?.errorCode).putArg("message", "web_error_connect_server: ${error?.description}")
                .commit()
        }
    }

    override fun onReceivedSslError(
        view: WebView?, handler: SslErrorHandler?, error: SslError?
    ) {
        // SSL failures cancel the timeout and are logged, but they neither reach the DNS helper
        // nor show the error page; the fate of the load is left to the superclass.
        super.onReceivedSslError(view, handler, error)
        removeTimeOutMsg(view)
        BizLogBuilder.makeTech("web_load_fail").putArg("url", error?.url)
            .putArg("code", error?.primaryError).putArg("message", "web_error_ssl").commit()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedHttpError(
        view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        // The request must be non-null here. Only main-frame HTTP errors show the error page, and
        // they do so directly, without the DNS helper.
        if (request!!.isForMainFrame) {
            removeTimeOutMsg(view)
            BizLogBuilder.makeTech("web_load_fail").putArg("url", request.url)
                .putArg("code", errorResponse?.statusCode).putArg("message", "web_error_server_error")
                .commit()
            showErrorPage(view)
        }
    }

    /**
     * Only logs a failure with HTTP 408 and the current URL; it does not stop the load.
     */
    private val timeOutRun: Runnable = object : Runnable {
        override fun run() {
            BizLogBuilder.makeTech("web_load_fail").putArg("url", mCurrentUrl).putArg("code", HttpURLConnection.HTTP_CLIENT_TIMEOUT).putArg("message", "web_error_connect_server")
                .commit()
        }
    }

    override fun shouldInterceptRequest(
        view: WebView?, request: WebResourceRequest?
    ): WebResourceResponse? {
        // Each request is first offered to the DNS helper through a delegate exposing its headers,
        // URL and method. A non-null result becomes the response, built from its MIME type,
        // encoding and data; otherwise the superclass decides.
        val interceptRequest =
            mDnsWebViewHelper.interceptRequest(view?.context, object : WebResourceRequestDelegate {
                override fun getRequestHeaders(): Map<String, String>? = request?.requestHeaders
                override fun getUrl(): Uri? = request?.url
                override fun getMethod(): String? = request?.method
            })
        return if (interceptRequest != null) WebResourceResponse(
            interceptRequest.mimeType,
            interceptRequest.encoding,
            interceptRequest.data
        ) else super.shouldInterceptRequest(view, request)
    }

    /**
     * Returning true keeps the URL out of this WebView. Any exception, such as a failed launch or
     * a context that is not an Activity, falls back to the superclass.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        try {
            if (url != null && url.contains("m.trade.example/session/login")) {
                // 登录页不在当前WebView中加载
            } else if (url != null && url.startsWith("alipays:")) {
                // The URL is parsed as an intent URI and launched with the BROWSABLE category;
                // clearing component and selector leaves resolution to action, data and
                // categories.
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                // If no new activity is started, the superclass decides how to load the URL.
                if (!(view?.context as Activity).startActivityIfNeeded(intent, -1)) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } else if(url?.startsWith("intent://") == true){
                val item = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                item.addCategory(Intent.CATEGORY_BROWSABLE);
                item.component = null;
                item.selector = null;
                val activities = if (view != null && view.context != null && view.context.packageManager != null){
                    view.context.packageManager.queryIntentActivities(item, 0)
                }else{
                    null
                }
                // The intent is launched only when at least one activity can handle it; with none,
                // or with no view or context, the superclass handles the URL.
                if ((activities?.size ?: 0) > 0){
                    if (!(view?.context as Activity).startActivityIfNeeded(item, -1)){
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }else{
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }else if (url?.startsWith("http") == false){
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP;
                view?.context?.startActivity(intent);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        } catch (e: Exception) {
            L.e(e)
            return super.shouldOverrideUrlLoading(view, url);
        }
        // Reached after the login branch or a successful external launch.
        return true;
    }

    /**
     * mLastErrorUrl is sent before it is overwritten, so the helper sees the previous failure
     * alongside the current one; its delegate lets the helper reload by calling loadUrl on this
     * view.
     */
    private fun handleError(view: WebView?, failingUrl: String?, error: Int, description: String?) {
        val isHandled = mDnsWebViewHelper.handleError(object : WebViewDelegate {
            override fun loadUrl(url: String?) {
                view?.loadUrl(url)
            }

            override fun getContext(): Context? {
                return view?.context
            }
        }, mLastErrorUrl, failingUrl, error, description)
        // A handled error hides any error page; an unhandled one shows it.
        if (!isHandled) {
            showErrorPage(view)
        } else {
            hideErrorPage(view)
        }
        mLastErrorUrl = failingUrl
    }

    private fun showErrorPage(webView: WebView?) {
        if (webView is JymWebView) {
            webView.mHybridContainer?.refreshComplete()
            // The error page loads 200 ms later through the view's message queue. isErrorShow is
            // checked now, before that load runs, and if no error page was showing the reload flag
            // is set so the next page start clears mLastErrorUrl.
            webView.postDelayed({ webView.wvUIModel.loadErrorPage() }, 200)
            if (!webView.wvUIModel.isErrorShow) {
                webView.setReloadFlag(true)
            }
        }
    }

    private fun hideErrorPage(webView: WebView?) {
        if (webView is JymWebView) {
            webView.postDelayed({ webView.wvUIModel.hideErrorPage() }, 200)
        }
    }

    private fun removeTimeOutMsg(view: WebView?) {
        // Accepts null or a view that is not a JymWebView; in that case only the timeout is
        // cancelled.
        val hybridWebView = view as? JymWebView
        hybridWebView?.mHybridContainer?.refreshComplete()
        TaskExecutor.removeScheduleTask(timeOutRun)
    }

    /**
     * Call this when the view goes away so that a pending timeout report is dropped.
     */
    fun onDestroy(){
        removeTimeOutMsg(null)
    }

    companion object {
        /**
         * Delay passed to TaskExecutor.scheduleTask for the timeout report.
         */
        const  val LOAD_WEB_TIME_OUT = 30000L
    }
}
