/*
 * Declares what a hosting page provides to its web view, web client and bridge: navigation, title
 * and bar control, refresh and touch control, back interception, load-complete statistics, error
 * handling, script evaluation and media pickers. No member has a default body, so each implementer
 * supplies all of them.
 */
package app.core.container

import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import com.alibaba.fastjson.JSONObject
import com.r2.diablo.base.webview.IWebViewSslErrorHandler

/**
 * The page that hosts a UC web view (UcWebFragment), as its web view, web client and the page's
 * bridge calls reach it: the bridge source's calls (JymUcWebView hands them on) and the page's own.
 */
interface PageCallback {
    val sourceBundle: Bundle?
    val sourceView: View?
    val sourceType: String

    fun getCurrentUrl(): String?
    fun getWebViewCurrentUrl(): String?
    fun loadUrl(url: String?): Boolean
    fun reload()
    fun close()
    fun goBack()
    fun setTitle(title: String?)
    fun showActionBar()
    fun hiddenActionBar()
    fun showMoreIcon(isShow: Boolean)
    fun hideStatusBar(absoluteFullscreen: Boolean)
    fun setStatusBarStyle(dark: Boolean?)
    fun getStatusBarHeight(): Int
    fun clearTranslate()
    fun switchToTab(tabUrl: String?, index: Int)
    fun setPullToRefresh(needRefresh: Boolean)
    fun isPullToRefresh(): Boolean
    fun pullRefresh(url: String?, number: Int)
    fun setViewPageDisableTouchScroll(disable: Boolean)
    /**
     * The second overload also names the page's script method to call back, and its flag may be
     * null.
     */
    fun interceptBack(intercept: Boolean)
    fun interceptBack(intercept: Boolean?, callbackMethod: String?)
    fun setWhetherCanCallback(flag: Boolean?, methodName: String?)
    /**
     * The load-complete forms differ only in what they carry: a page name, a bundle, or a name
     * with properties, optionally with an spm and args.
     */
    fun pageLoadComplete(pageName: String?)
    fun onPageLoadComplete(bundle: Bundle?)
    fun onPageLoadComplete(pageName: String?, pageProperties: String?)
    fun onPageLoadComplete(pageName: String?, pageProperties: String?, spmCnt: String?, argsProperties: String?)
    /**
     * The host settles the SSL error through the handler it is given; either argument may be null.
     */
    fun processSslError(webViewSslErrorHandler: IWebViewSslErrorHandler?, sslError: SslError?)
    fun processPageError(errorCode: Int, msg: String?)
    fun onBridgeEvent(eventName: String?, eventParams: Any?, mode: Any?)
    fun onBridgeCallback(eventName: String?, response: Any?)
    fun evaluateJavascript(js: String?, callback: ValueCallback<String>?)
    fun sendPageAction(action: String, json: JSONObject?)
    fun setSharedInfo(params: JSONObject?)
    fun setSelectPhoto(maxCount: Int?, maxSize: Int?)
    fun selectMixedResources(model: Int?, maxCount: Int?, pictureMaxSize: Int?, videoMaxSize: Int?)
    fun setResultToNative(params: String?)
}
