/*
 * Each override runs the base client's handling first and only then reports to the listener, if
 * one is still set. Failures carry their source, receive_error or receive_http_error, so the page
 * can tell load errors from HTTP status errors.
 */
package app.core.browser.client

import android.content.Context
import android.graphics.Bitmap
import com.gallafen.browser.ucwebview.PageVisibilityListener
import com.r2.diablo.base.webview.DiabloUCWebViewClient
import com.uc.webview.export.WebResourceRequest
import com.uc.webview.export.WebResourceResponse
import com.uc.webview.export.WebView

/**
 * The web client of the UC page version (UcWebFragment): the Diablo UC client that tells the page
 * when its main document starts, finishes or fails. release() stops telling it.
 */
class UcWebClient(context: Context?, private var listener: PageVisibilityListener?) : DiabloUCWebViewClient(context) {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener?.onWebViewClientPageStart(url)
    }

    override fun onPageFinished(webView: WebView?, url: String?) {
        super.onPageFinished(webView, url)
        listener?.onWebViewClientPageFinished(url)
    }

    override fun onReceivedError(webView: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(webView, errorCode, description, failingUrl)
        listener?.onWebViewClientPageFailed(failingUrl, errorCode, description, "receive_error")
    }

    override fun onReceivedHttpError(webView: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
        super.onReceivedHttpError(webView, request, response)
        // HTTP errors of sub-resources are ignored; only a main-frame failure is reported, with
        // status 0 when there is no response.
        if (request?.isForMainFrame == true) {
            listener?.onWebViewClientPageFailed(request.url?.toString(), response?.statusCode ?: 0, response?.reasonPhrase, "receive_http_error")
        }
    }

    /**
     * Afterwards every callback still runs the base handling but reports nothing.
     */
    fun release() {
        listener = null
    }
}
