/*
 * Hosts an H5 interactive page of the live room in a UC web view and acts as the bridge source for
 * the page's JS calls. The frame's lifecycle drives the page: onCreate registers a back handler,
 * attachToParent places the web view in its container and starts the event observers once, and
 * renderUrl loads content. Close or back requests from the page are posted as
 * IeuInteractiveCloseEvent on the event bus. The nested PageClient enables the back handler once
 * the page has history, and ChromeClient opens an image picker whose result returns through
 * OnActivityResultEvent.
 */
package com.r2.diablo.live.livestream.adapterImpl.interactive.ieu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.provider.MediaStore
import android.taobao.windvane.extra.uc.WVUCWebChromeClient
import android.taobao.windvane.extra.uc.WVUCWebViewClient
import android.taobao.windvane.standardmodal.WVStandardEventCenter
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.ValueCallback
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.base.webview.DiabloUCWebView
import com.r2.diablo.base.webview.IWVBridgeSource
import com.r2.diablo.base.webview.IWebViewSslErrorHandler
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.livestream.entity.event.common.OnActivityResultEvent
import com.r2.diablo.live.livestream.entity.event.interactive.IeuInteractiveCloseEvent
import com.r2.diablo.live.livestream.entity.event.interactive.ProxyEvent
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame
import com.uc.webview.export.SslErrorHandler
import com.uc.webview.export.WebChromeClient
import com.uc.webview.export.WebResourceError
import com.uc.webview.export.WebResourceRequest
import com.uc.webview.export.WebView
import com.r2.diablo.arch.library.base.log.Logger
import app.shared.core.live.base.lib.backpress.BackPressedCallback
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.gallafen.mall.res.ResId
import com.r2.diablo.arch.library.base.util.DisplayUtil
import com.gallafen.mall.ui.comment.KeyboardHelper
import com.r2.diablo.live.livestream.utils.LiveRoomHelper

/**
 * Bridge hooks the page doesn't need are left as empty overrides, so those JS calls have no
 * effect.
 */
class IeuInteractiveFrame(context: Context) : BaseLiveFrame(context), IWVBridgeSource {

    /**
     * The lazy getter casts mContext to Activity, so the first access, in observeEvents or
     * onDestroy, needs an Activity context.
     */
    private val keyboardListener by lazy {
        KeyboardHelper.from(mContext as Activity)
    }

    /**
     * Created in addBackPressedListener, enabled by PageClient and disabled again once the web
     * view has no page to go back to.
     */
    private var backPressedCallback: BackPressedCallback? = null
    /**
     * Set to null in onDestroy, which is why every later use goes through a safe call.
     */
    private var webView: DiabloUCWebView? = DiabloUCWebView(context)
    /**
     * True from onPageStarted until onPageFinished.
     */
    private var loading = false
    private var interactiveContainer: FrameLayout? = null
    private var keyboardHolder: View? = null
    /**
     * Last non-zero keyboard height applied to keyboardHolder, kept so an unchanged height doesn't
     * reassign layout params.
     */
    private var keyboardHeight = 0
    /**
     * Guards observeEvents so repeated attachToParent calls don't add duplicate observers.
     */
    private var eventsObserved = false

    init {
        // The web view starts transparent and gone; PageClient makes it visible when a page starts
        // loading.
        webView?.run {
            setBackgroundColor(Color.TRANSPARENT)
            wvBridgeSource = this@IeuInteractiveFrame
            webViewClient = PageClient(this, context, this@IeuInteractiveFrame, context)
            webChromeClient = ChromeClient()
            // provider
            val provider = LiveAdapterManager.getInstance().jsInterfaceProvider
            // Each JS interface from the provider is registered under its map key; entries with a
            // null or empty key or a null value are skipped.
            provider?.run {
                val jsapi: Map<String?, Any?>? = getJsInterfaces(wvBridgeSource)
                if (jsapi != null && jsapi.isNotEmpty()) {
                    for ((key, value) in jsapi) {
                        if (!key.isNullOrEmpty() && value != null) {
                            addJavascriptInterface(jsapi[key], key)
                        }
                    }
                }
            }
            gone()
        }
    }

    /**
     * A null or empty url does nothing. The same url as the one already loaded refreshes the page
     * instead of loading it again.
     */
    fun renderUrl(url: String?) {
        Logger.log("IeuInteractiveFrame renderUrl :$url")
        if (url.isNullOrEmpty()) return
        webView?.run {
            if (this.url == url) {
                refresh()
            } else {
                loadUrl(url)
            }
        }
    }

    /**
     * Closing is not done here: the close event is posted so the owner of this frame can remove
     * it.
     */
    override fun close() {
        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(IeuInteractiveCloseEvent::class.java)
            .post(IeuInteractiveCloseEvent())
    }

    /**
     * Back from the page is handled the same way as close.
     */
    override fun goBack() {
        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(IeuInteractiveCloseEvent::class.java)
            .post(IeuInteractiveCloseEvent())
    }

    /**
     * Tears down the web view first, then takes the back callback off the dispatcher.
     */
    fun destroy() {
        Logger.log("IeuInteractiveFrame destroy")
        onDestroy()
        removeBackPressedListener()
    }

    override fun getContext(): Context {
        return mContext
    }


    override fun getSourceBundle(): Bundle? {
        return null
    }

    override fun getSourceView(): View? {
        return webView
    }

    override fun hiddenActionBar() {

    }

    override fun interceptBack(intercept: Boolean) {

    }

    override fun clearTranslate() {

    }

    override fun isPullToRefresh(): Boolean {
        return false
    }

    override fun onBridgeCallback(callbackName: String?, callbackResult: Any?) {

    }

    override fun getStatusBarHeight(): Int {
        return DisplayUtil.getStatusBarHeight()
    }

    override fun onCreateView(viewStub: ViewStub?) {

    }

    override fun onPageLoadComplete(bundle: Bundle?) {

    }

    override fun onPageLoadComplete(url: String?, title: String?) {

    }

    override fun onPageLoadComplete(url: String?, title: String?, `object`: String?, extra: String?) {

    }

    override fun processPageError(errorCode: Int, failingUrl: String?) {

    }

    override fun processSslError(handler: IWebViewSslErrorHandler?, error: SslError?) {

    }

    override fun pullRefresh(url: String?, version: Int) {

    }

    override fun setPullToRefresh(pull: Boolean) {

    }

    override fun setTitle(title: String?) {

    }

    override fun setViewPageDisableTouchScroll(disable: Boolean) {

    }

    override fun showActionBar() {

    }

    override fun switchToTab(tab: String?, stay: Int) {

    }

    /**
     * Only "evaluateJavascript" and "loadUrl" with a String payload are acted on; any other event
     * or payload type is ignored.
     */
    override fun onBridgeEvent(event: String?, data: Any?, callback: Any?) {
        if ("evaluateJavascript" == event && data is String) {
            webView?.evaluateJavascript(data)
        } else if ("loadUrl" == event && data is String) {
            webView?.loadUrl(data)
        }
    }

    /**
     * The back callback is registered here but starts disabled.
     */
    override fun onCreate() {
        super.onCreate()
        addBackPressedListener()
    }

    /**
     * Counts as foreground only while the lifecycle is at least RESUMED.
     */
    override fun isForeground(): Boolean {
        return lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    /**
     * The bridge source is cleared before the core is destroyed, and the field is nulled so later
     * calls become no-ops.
     */
    override fun onDestroy() {
        Logger.log("IeuInteractiveFrame onDestroy")
        super.onDestroy()
        webView?.wvBridgeSource = null
        // Removes every child of the web view's parent, not only the web view.
        webView?.parent?.let { (it as? ViewGroup)?.removeAllViews() }
        webView?.coreDestroy()
        webView = null
        // 重置页面监控
        LiveAdapterManager.getInstance().pageStateManager?.reset()
        // Reading keyboardListener here creates it if it was never used.
        keyboardListener.release()
    }

    /**
     * The page is told about resume through "ieu_event_on_resume", and page monitoring is keyed by
     * the current room id.
     */
    override fun onResume() {
        super.onResume()
        Logger.log("IeuInteractiveFrame onResume")
        webView?.run {
            onResume()
            WVStandardEventCenter.postNotificationToJS(this, "ieu_event_on_resume", null)
            // 设置页面监控
            LiveAdapterManager.getInstance().pageStateManager?.setPage("LiveRoomTradeChat_" + LiveContextManager.getInstance().roomId)
        }
    }

    /**
     * Mirrors onResume: the web view pauses, the page gets "ieu_event_on_pause" and page
     * monitoring is reset.
     */
    override fun onPause() {
        super.onPause()
        Logger.log("IeuInteractiveFrame onPause")
        webView?.run {
            onPause()
            WVStandardEventCenter.postNotificationToJS(this, "ieu_event_on_pause", null)
            // 重置页面监控
            LiveAdapterManager.getInstance().pageStateManager?.reset()
        }
    }

    override fun reload() {
        webView?.reload()
    }

    /**
     * A null container does nothing. The container must hold the views with ids
     * ieu_interactive_container and keyboard_holder.
     */
    fun attachToParent(mContainer: ViewGroup?) {
        Logger.log("IeuInteractiveFrame attachToParent")
        mContainer?.run {
            setBackgroundColor(Color.TRANSPARENT)
            visible()
            interactiveContainer = findViewById(ResId.ieu_interactive_container)
            keyboardHolder = findViewById(ResId.keyboard_holder)
            (keyboardHolder?.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                // The keyboard holder's bottom margin is reset; its height is set later by the
                // keyboard listener.
                bottomMargin = 0
            }
            // The web view is taken out of any earlier parent first, because a view with a parent
            // can't be added to another.
            webView?.parent?.let { (it as? ViewGroup)?.removeAllViews() }
            interactiveContainer?.addView(webView)
            this@IeuInteractiveFrame.mContainer = mContainer
            observeEvents()
        }
    }

    override fun getSourceType(): String {
        return "h5"
    }

    /**
     * Observers are bound to this frame's lifecycle, so they stop when the frame is destroyed.
     */
    private fun observeEvents() {
        if (eventsObserved) return
        eventsObserved = true
        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(ProxyEvent::class.java)
            .observe(this, Observer {
                // Only "sendToIeu" proxy events reach the page, posted to JS under the same event
                // name with their params.
                if (it.event == "sendToIeu") {
                    WVStandardEventCenter.postNotificationToJS(webView, it.event, it.params)
                }
            })
        DiablobaseEventBus.getInstance()
            .getLiveDataObservable(OnActivityResultEvent::class.java)
            .observe(this, Observer {
                // A missing request or result code becomes 0. The result goes to both the web view
                // and ChromeClient, which handles the image picker.
                webView?.onActivityResult(it.requestCode ?: 0, it.resultCode ?: 0, it.data);
                (webView?.webChromeClient as? ChromeClient)?.onActivityResult(it.requestCode ?: 0, it.resultCode ?: 0, it.data)
            })
        keyboardListener.setListener(object : KeyboardHelper.KeyboardListener {
            override fun onKeyboardChanged(isOpen: Boolean, keyboardHeight: Int) {
                if (isOpen) {
                    // An open keyboard reporting height 0 is ignored, leaving the holder as it
                    // was.
                    if (keyboardHeight == 0) return
                    if (this@IeuInteractiveFrame.keyboardHeight != keyboardHeight) {
                        this@IeuInteractiveFrame.keyboardHeight = keyboardHeight
                        keyboardHolder?.layoutParams?.run {
                            height = this@IeuInteractiveFrame.keyboardHeight
                            keyboardHolder?.layoutParams = this
                        }
                    }
                    keyboardHolder?.visible()
                } else {
                    // When the keyboard closes the holder is hidden but keeps its last height.
                    keyboardHolder?.gone()
                }
            }
        })
    }

    /**
     * Does nothing if there is no live room view model or dispatcher, leaving backPressedCallback
     * null.
     */
    private fun addBackPressedListener() {
        Logger.log("IeuInteractiveFrame addBackPressedListener start")
        LiveRoomHelper.getLiveRoomViewModel()?.getBackPressedDispatcher()?.run {
            Logger.log("IeuInteractiveFrame addBackPressedListener 1")
            // Starts disabled; PageClient enables it once the web view can go back.
            backPressedCallback = object : BackPressedCallback(false, this@IeuInteractiveFrame.isTablet()) {
                override fun onBackPressed() {
                    val webviewBack = webView?.run {
                        back()
                    }
                    Logger.log("IeuInteractiveFrame handleOnBackPressed webviewBack=$webviewBack")
                    // If the web view could not go back, the callback disables itself so the next
                    // back press reaches the other handlers.
                    if (webviewBack != true) {
                        backPressedCallback?.isEnabled = false
                    }
                }
            }
            addCallback(backPressedCallback!!)
        }
    }

    /**
     * Safe call: nothing happens if no callback was ever created.
     */
    private fun removeBackPressedListener() {
        Logger.log("IeuInteractiveFrame removeBackPressedListener")
        backPressedCallback?.remove()
    }

    /**
     * Drives the frame's loading flag and the back callback from page load events.
     */
    class PageClient(private val diabloWebView: DiabloUCWebView,
                     context: Context,
                     private val frame: IeuInteractiveFrame,
                     context1: Context)
        : WVUCWebViewClient(context) {

        /**
         * The web view is shown on the first page start, undoing the gone() from init.
         */
        override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {
            super.onPageStarted(view, s, bitmap)
            Logger.log("IeuInteractiveFrame onPageStarted, url: $s")
            frame.loading = true;
            diabloWebView.visible()
        }

        /** Pages this client has seen finish loading. */
        private var pageLoadedCount = 0

        /**
         * After each load, a web view that can go back enables the back callback, so back presses
         * step through page history before leaving the frame.
         */
        override fun onPageFinished(view: WebView?, s: String?) {
            super.onPageFinished(view, s)
            pageLoadedCount++
            frame.loading = false
            diabloWebView.visible()
            Logger.log("IeuInteractiveFrame onPageFinished, url: $s" +
                    " ,pageCount=$pageLoadedCount" +
                    ", canGoBack=${frame.webView?.canGoBack()}")
            // 设置返回状态
            if (frame.webView?.canGoBack() == true) {
                // 设置返回回调
                frame.backPressedCallback?.isEnabled = true
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView?, s: String?): Boolean {
            Logger.log("IeuInteractiveFrame shouldOverrideUrlLoading, url: $s")
            return super.shouldOverrideUrlLoading(view, s)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, e: WebResourceError?) {
            super.onReceivedError(view, request, e)
            Logger.log("IeuInteractiveFrame onReceivedSslError, url: ${view?.url}, error: $e")
        }

        override fun onReceivedSslError(view: WebView?, sslErrorHandler: SslErrorHandler?, e: SslError?) {
            super.onReceivedSslError(view, sslErrorHandler, e)
            Logger.log("IeuInteractiveFrame onReceivedSslError, url: ${view?.url}, error: $e")
        }

    }

    /**
     * Handles file picking for the page: the chooser callback is kept until the picker result is
     * forwarded by the frame.
     */
    class ChromeClient : WVUCWebChromeClient() {

        /** The chooser's callback, kept until the picked file comes back. */
        private var mFilePathCallback: ValueCallback<Array<Uri>?>? = null

        /**
         * Returns true only when both params and callback are present and the picker starts
         * without throwing; otherwise returns false.
         */
        override fun onShowFileChooser(webView: WebView?,
                                       filePathCallback: ValueCallback<Array<Uri>?>?,
                                       fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
            var result = false
            if (null != fileChooserParams && null != filePathCallback) {
                mFilePathCallback = filePathCallback
                try {
                    val intent: Intent
                    intent = Intent(Intent.ACTION_PICK, null)
                    val types = fileChooserParams.acceptTypes
                    var type = "*/*"
                    if (null != types && types.isNotEmpty()) {
                        type = types[0]
                    }
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, type)
                    // The current live fragment starts the picker if there is one, otherwise the
                    // web view's Activity, both with request code 15 that onActivityResult checks.
                    val fragment = LiveContextManager.getInstance().currentFragment
                    if (fragment != null) {
                        fragment.startActivityForResult(intent, 15)
                    } else {
                        (webView?.context as? Activity)?.startActivityForResult(intent, 15)
                    }
                    result = true
                } catch (e: Exception) {
                }
            }
            return result
        }

        /** The picked file (null when cancelled) goes to the kept callback, which is then let go. */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // Results for any other request code are ignored and leave the kept callback in place.
            if (requestCode != 15) return
            // For example, RESULT_OK with a data Uri passes an array of that one Uri; any other
            // result code, or missing data, passes null.
            mFilePathCallback?.onReceiveValue(if (resultCode == Activity.RESULT_OK) data?.data?.let { arrayOf(it) } else null)
            mFilePathCallback = null
        }
    }

}
