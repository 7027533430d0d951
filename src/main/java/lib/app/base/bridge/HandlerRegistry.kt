package lib.app.base.bridge

import com.r2.diablo.base.webview.DiablobaseWebView
import com.r2.diablo.base.webview.handler.IWVBridgeHandler

/** Finds the bridge handler registered with the web view framework for a method a page calls. */
object HandlerRegistry {
    /** The handler registered under [handlerName] when it observes [method], else the one registered for [method]. */
    @JvmStatic
    fun find(webView: DiablobaseWebView, method: String, handlerName: String?): IWVBridgeHandler? =
        handlerName?.let { webView.getDiabloWVApiHandler(it, method) } ?: webView.getDiabloWVApiHandler(method)
}
