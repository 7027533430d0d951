package common.jym.web

import android.webkit.ValueCallback

import com.r2.diablo.base.webview.IWVBridgeSource

/**
 * A page of the app that shows web or template content and is the source of its bridge calls:
 * beyond what IWVBridgeSource offers, the bridge handlers read its address, load and run scripts in
 * it, and set its status bar and photo picking.
 */
interface IBrowserSource : IWVBridgeSource {

    /** The page's address; none for a page that shows no web content. */
    fun getCurrentUrl(): String? = null

    fun loadUrl(url: String?): Boolean = false

    fun evaluateJavascript(js: String?, callback: ValueCallback<String>?) {
    }

    fun hideStatusBar(hide: Boolean)

    fun setStatusBarStyle(isDark: Boolean?)

    /** The most photos, and the largest size of one, that the page's photo picking takes. */
    fun setSelectPhoto(maxCount: Int?, maxSize: Int?)

    companion object {
        /** Runs a script (a callback of the page's own) in the source's page. */
        fun evaluateJs(source: IBrowserSource, js: String) {
            source.evaluateJavascript(js, null)
        }
    }
}
