/*
 * Hosts one web page in a fragment: it builds the target URL from the fragment arguments, wires
 * the web view to its clients and JavaScript bridges, and answers the page host callbacks that
 * scripts and the clients raise. `onCreate` resolves `mUrl` and the title and may pop the fragment
 * at once. `onInitView` then sets up the view, tool bar, refresh layout and loading/error views
 * before the first `loadUrl`. Each `loadUrl` arms a delayed white-screen report that page start,
 * backgrounding or destroy cancels. The page start, visible, finished and failed callbacks send
 * timing stats keyed on `mFirstLoad`. Back presses go through JS callbacks, URL-bound interception
 * and web history before the fragment itself.
 */
package com.gallafen.browser.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.http.SslError
import android.os.Bundle
import android.os.SystemClock
import android.taobao.windvane.util.WVUrlUtil
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.ValueCallback
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.alibaba.ut.comm.JsBridge
import com.gallafen.mall.ui.homepage.view.HomePageRefreshLayout
import com.gallafen.browser.BrowserService
import com.gallafen.browser.api.IBrowserService
import com.gallafen.browser.webview.JymWebChromeClient
import com.gallafen.browser.webview.JymWebView
import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment
import com.gallafen.container.ICommonActionBar
import com.gallafen.share.api.IShareService
import com.gallafen.share.api.ShareBean
import com.gallafen.share.api.ShareCallback
import com.r2.diablo.base.webview.IWebViewSslErrorHandler
import com.ut.mini.UTAnalytics

import app.util.ToastUtils
import lib.app.base.keyboard.KeyboardChangeHelper
import lib.app.browser.R
import lib.app.browser.client.BrowserWebClient
import lib.app.browser.client.WebPageHost
import lib.app.common.DevEnv
import com.gallafen.common.url.UrlHelper as UrlParamsBuilder
import com.gallafen.common.stat.BizLogBuilder as StatTracker
import lib.app.container.ContainerPage
import com.gallafen.arch.core.axis.Axis as ServiceLocator
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.commonlibrary.utils.ThreadUtils as ThreadHelper
import com.r2.diablo.arch.library.base.util.JsonHelper
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils

import java.net.URL

class WebFragment : BaseBizRootViewFragment(), ContainerPage, WebPageHost {

    /**
     * Target URL resolved in `onCreate`; page stats and the dev tool compare against it, and
     * `getCurrentUrl` returns it, so it does not follow in-page navigation.
     */
    private var mUrl: String? = null
    private var commonActionBar: ICommonActionBar? = null
    /**
     * Interception state set by `interceptBack(Boolean?, String?)`: the script to run and the page
     * URL it was armed on.
     */
    private var mInterceptBack: Boolean = false
    private var mInterceptCallbackMethod: String = ""
    private var mInterceptBackUrl: String = ""
    private var mTitle: String? = null
    /**
     * Holds the value passed to `setLightStatusBar` and returned by `lightStatusBar()`; its
     * default comes from the "lightStatusBar" argument in `onCreate`.
     */
    private var isDark: Boolean = true
    /**
     * Start of the latest page load; durations use it once `mFirstLoad` turns false.
     */
    private var mLoadStartTime: Long = 0
    /**
     * Taken when the fragment object is built, so first-load durations include fragment setup as
     * well as network time.
     */
    private val mCreateTime: Long = SystemClock.uptimeMillis()
    /**
     * Cleared after the first finished or failed page; until then durations count from
     * `mCreateTime`.
     */
    private var mFirstLoad = true
    /**
     * Whether pull-to-refresh is wanted; the scroll listener in `setRefreshLayout` re-enables the
     * refresh layout only while this is true.
     */
    private var mNeedRefresh = true
    private var mPageName: String? = null
    /**
     * Set by `setWhetherCanCallback`; when true, every back press first invokes the named JS
     * callback.
     */
    private var mWhetherCanCallback: Boolean = false
    private var mCallbackMethodName: String? = null
    private var keyboardChangeListener: KeyboardChangeHelper? = null

    /**
     * Lazy, so the client is built with the context available at first use, which is `initWebView`
     * during `onInitView`.
     */
    private val mWebClient: BrowserWebClient by lazy {
        BrowserWebClient(context, this)
    }

    private val mChromeClient: JymWebChromeClient by lazy {
        JymWebChromeClient(context, this)
    }

    private var mWebView: JymWebView? = null

    // Reports a white screen when the page did not start loading within the timeout after loadUrl
    private val timeOutRun = Runnable {
        Logger.debug(" load url 白屏警告  ")
        // Uses the same event name as real page failures; the "type" field tells this timeout
        // apart.
        StatTracker.event("web_load_fail")
                .put("url", mUrl)
                .put("code", 110)
                .put("message", "加载页面白屏, 检测load url 10s内未调用PageStart")
                .put("type", "receive_white_screen")
                .commit()
    }

    override fun getContentLayout(): Int {
        return R.layout.browser_fragment_web
    }

    /**
     * Order matters: `mWebView` must be found first, because every later setup step works through
     * it and silently does nothing if it is null.
     */
    override fun onInitView(view: View) {
        mWebView = view.findViewById(R.id.webview)
        setKeyboardChangeListener()
        initWebView()
        setRefreshLayout()
        setLoadingAndErrorView()
        setPullToRefresh(mNeedRefresh)
        // The fragment's own tool bar is shown only when it is not nested in another fragment and
        // the arguments do not say a title bar already exists.
        if (parentFragment == null && !bundleWrapper.getBoolean("hasTitle", false)) {
            requireView().findViewById<FrameLayout>(R.id.tool_bar)?.visibility = View.VISIBLE
            val browserService = ServiceLocator.get(IBrowserService::class.java) as? BrowserService
            val commonActionBar = browserService?.browserAdapter?.createToolBar(context)
            if (commonActionBar != null) {
                this.commonActionBar = commonActionBar as? ICommonActionBar
                if (!mTitle.isNullOrEmpty()) {
                    this.commonActionBar?.setTitle(mTitle)
                }
                // URLs on the two seller paths go through the activity back handling, so web
                // history can be walked; any other URL pops the fragment outright.
                this.commonActionBar?.setBackPressed {
                    if (mUrl?.contains("/sellerPublish/") == true ||
                            mUrl?.contains("/seller/goodslist") == true) {
                        goBack()
                    } else {
                        close()
                    }
                }
                // Clears the container before adding, so re-running view setup does not stack a
                // second action bar.
                requireView().findViewById<FrameLayout>(R.id.tool_bar).removeAllViews()
                requireView().findViewById<FrameLayout>(R.id.tool_bar).addView(commonActionBar)
            }
        } else {
            requireView().findViewById<FrameLayout>(R.id.tool_bar)?.visibility = View.GONE
        }
        if (isTransparent()) {
            mWebView?.setBackgroundColor(Color.TRANSPARENT)
        }

        // Both branches load the URL; non-release builds can also show the URL dev helper.
        if (DevEnv.isRelease()) {
            refreshUrl()
        } else {
            refreshUrl()
            refreshDevToolView()
        }
    }

    private fun refreshUrl() {
        loadUrl(mUrl)
    }

    /**
     * Shown only while the "key_is_display_web_url" preference is set; the close button clears
     * that preference, so the helper stays hidden on later pages.
     */
    private fun refreshDevToolView() {
        val environmentSettings = EnvironmentSettings.getInstance()
        if (environmentSettings.getPreferences().get("key_is_display_web_url", false)) {
            // A `ViewStub` can be inflated only once, so this relies on being called once per
            // view.
            requireView().findViewById<ViewStub>(R.id.viewStub_devHelper).inflate()
            requireView().findViewById<FrameLayout>(R.id.lv_web_url).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_url).text = mWebView?.url
            requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                requireView().findViewById<FrameLayout>(R.id.lv_web_url).visibility = View.GONE
                EnvironmentSettings.getInstance().getPreferences().put("key_is_display_web_url", false)
            }
            requireView().findViewById<Button>(R.id.btn_copy).setOnClickListener {
                // Copies the resolved `mUrl`, not the web view's current URL, and also puts that
                // URL into the label.
                val url = mUrl
                if (!url.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.tv_url).text = url

                    val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    clipboard?.setPrimaryClip(ClipData.newPlainText(url, url))
                    ToastUtils.show("复制成功")
                }
            }
        }
    }

    private fun setKeyboardChangeListener() {
        if (keyboardChangeListener == null) {
            // `mRootView` must be set by the base class before `onInitView`, or the `!!` throws.
            keyboardChangeListener = KeyboardChangeHelper(mRootView!!)
        }
    }

    override fun getSourceView(): View? {
        return mWebView
    }

    override fun getPageViewExtArgs(): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()
        map["url"] = mUrl ?: ""
        return map
    }

    /**
     * Cancels the pending white-screen report, so time spent in the background is never counted as
     * a blank page.
     */
    override fun onBackground() {
        super.onBackground()
        UTAnalytics.getInstance().defaultTracker.pageDisAppear(activity)
        ThreadHelper.removeCallbacks(timeOutRun)
        mWebView?.onPause()

        // The private overload wraps the script, producing `javascript:window.onPageBackgroundCB
        // && window.onPageBackgroundCB(null)`, so the page hook runs only if the page defined it.
        evaluateJavascript("window.onPageBackgroundCB && window.onPageBackgroundCB")

        // Other components are told about the page by notification, with `mUrl` in the bundle.
        FrameworkFacade.getInstance().getEnvironment().sendNotification("browser_notification_background", Bundle().apply {
            putString("url", mUrl)
        })
    }

    /**
     * Mirrors `onBackground`, but does not re-arm the white-screen timer.
     */
    override fun onForeground() {
        super.onForeground()
        UTAnalytics.getInstance().defaultTracker.skipPage(activity)
        mWebView?.onResume()

        evaluateJavascript("window.onPageForegroundCB && window.onPageForegroundCB")

        FrameworkFacade.getInstance().getEnvironment().sendNotification("browser_notification_foreground", Bundle().apply {
            putString("url", mUrl)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The timer and clients are released before the web view goes away, so no delayed runnable or
     * client callback reaches a destroyed view.
     */
    override fun onDestroy() {
        ThreadHelper.removeCallbacks(timeOutRun)
        mWebClient.destroy()
        keyboardChangeListener?.release()

        mWebView?.run {
            // Each teardown step is guarded on its own, so one failure does not stop the view from
            // being detached and destroyed.
            try {
                stopLoading()
            } catch (e: Throwable) {
                Logger.error(e)
            }
            try {
                // Loading `about:blank` clears the page; the page start, visible and finished
                // callbacks skip that URL, so teardown sends no load stats.
                loadUrl("about:blank")
            } catch (e: Throwable) {
                Logger.error(e)
            }
            visibility = View.GONE
            removeAllViews()
            val parent = parent
            (parent as? ViewGroup)?.removeView(this)
            destroy()
            mWebView = null
        }

        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Looked up from the current view rather than `mWebView`; once the view is gone, results
        // are dropped.
        val webView: JymWebView? = view?.findViewById(R.id.webview)
        webView?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Order: the optional JS callback runs without consuming the press. Then interception consumes
     * it only on the armed URL, then web history back. Only after that does the fragment handle
     * it.
     */
    override fun onBackPressed(): Boolean {
        if (mWhetherCanCallback) {
            invokeJsCallback(mCallbackMethodName)
        }
        if (canInterceptBack()) {
            // Runs the armed script with an empty argument, e.g. `javascript:onBack()` for
            // `onBack`.
            evaluateJavascript(this.mInterceptCallbackMethod, "")
            return true
        }
        if (mWebView?.back() == true) {
            return true
        }
        return super.onBackPressed()
    }

    /**
     * True only when interception is on and the current URL is non-empty and exactly equals the
     * URL saved when it was armed; navigating elsewhere disables it without a reset.
     */
    private fun canInterceptBack(): Boolean {
        var url: String? = mWebView?.currentUrl
        return this.mInterceptBack && !TextUtils.isEmpty(url) && (url == mInterceptBackUrl)
    }

    override fun isImmerse(): Boolean {
        return bundleWrapper.getBoolean("immerse", false)
    }

    override fun clearTranslate() {
        ThreadHelper.runOnUiThread(Runnable {
            hideStatusBar(false)
        })
    }

    /**
     * The host methods below that touch views are posted to the UI thread because bridge calls can
     * arrive on other threads.
     */
    override fun reload() {
        mWebView?.reload()
    }

    override fun hiddenActionBar() {
        ThreadHelper.runOnUiThread(Runnable {
            view?.findViewById<FrameLayout>(R.id.tool_bar)?.visibility = View.GONE
        })
    }

    override fun goBack() {
        ThreadHelper.runOnUiThread(Runnable {
            onActivityBackPressed()
        })
    }

    override fun getSourceBundle(): Bundle? {
        return bundleWrapper.getBundle()
    }

    override fun showActionBar() {
        ThreadHelper.runOnUiThread(Runnable {
            view?.findViewById<FrameLayout>(R.id.tool_bar)?.visibility = View.VISIBLE
        })
    }

    /**
     * Hiding sets top padding to 0 so content runs under the status bar; otherwise the padding is
     * the status bar height in pixels.
     */
    override fun hideStatusBar(ifHide: Boolean) {
        ThreadHelper.runOnUiThread(Runnable {
            mRootView?.run {
                setPadding(0, if (ifHide) {
                    0
                } else {
                    ScreenUtils.getStatusBarHeight()
                }, 0, 0)
            }
        })
    }

    /**
     * Returns dp for scripts, e.g. 72 px at density 3.0 gives 24. A zero density would make the
     * division meaningless, so raw pixels are returned instead.
     */
    override fun getStatusBarHeight(): Int {
        return if (ScreenUtils.getDensity() != 0.toFloat()) {
            (ScreenUtils.getStatusBarHeight() / ScreenUtils.getDensity()).toInt()
        } else {
            ScreenUtils.getStatusBarHeight()
        }
    }

    override fun setViewPageDisableTouchScroll(disable: Boolean) {
    }

    override fun close() {
        ThreadHelper.runOnUiThread(Runnable {
            popFragment()
        })
    }

    override fun pullRefresh(s: String?, i: Int) {
    }

    override fun processSslError(p0: IWebViewSslErrorHandler?, p1: SslError?) {
    }

    /**
     * Duration example: the fragment is created at uptime 1000 ms and the page is visible at 3500
     * ms on the first load, giving 2500. "k2" carries `mUrl` only when the reported URL differs
     * from it.
     */
    override fun onWebViewClientPageVisible(url: String?) {
        if (TextUtils.equals("about:blank", url)) {
            return
        }
        Logger.debug("WebFragment track onWebViewClientPageVisible $url")
        StatTracker.event("web_load_visible")
                .setSpm(generateCurrentSpm(), this)
                .put("duration", SystemClock.uptimeMillis() - if (mFirstLoad) mCreateTime else mLoadStartTime)
                .put("url", url)
                .put("k1", mFirstLoad)
                .put("k2", if (url != mUrl) mUrl else null)
                .commit()
    }

    /**
     * The white-screen timer is cancelled before the `about:blank` check, so even a blank load
     * disarms it.
     */
    override fun onWebViewClientPageStart(url: String?) {
        mLoadStartTime = SystemClock.uptimeMillis()
        ThreadHelper.removeCallbacks(timeOutRun)
        if (TextUtils.equals("about:blank", url)) {
            return
        }
        Logger.debug("WebFragment track onWebViewClientPageStart $url")
        StatTracker.event("web_load_start")
                .setSpm(generateCurrentSpm(), this)
                .put("duration", SystemClock.uptimeMillis() - if (mFirstLoad) mCreateTime else mLoadStartTime)
                .put("url", url)
                .put("k1", mFirstLoad)
                .put("k2", if (url != mUrl) mUrl else null)
                .commit()

    }

    override fun onWebViewClientPageFinished(url: String?) {
        // Finishing is posted to the UI thread and looks the layout up again there, so a view torn
        // down meanwhile is skipped.
        view?.findViewById<HomePageRefreshLayout>(R.id.swipe_refresh)?.run {
            if (isRefreshing()) {
                ThreadHelper.runOnUiThread(Runnable {
                    this@WebFragment.view?.findViewById<HomePageRefreshLayout>(R.id.swipe_refresh)?.finishRefresh()
                })
            }
        }
        if (TextUtils.equals("about:blank", url)) {
            return
        }
        Logger.debug("WebFragment track onWebViewClientPageFinished $mUrl")
        StatTracker.event("web_load_success")
                .setSpm(generateCurrentSpm(), this)
                .put("duration", SystemClock.uptimeMillis() - if (mFirstLoad) mCreateTime else mLoadStartTime)
                .put("url", url)
                .put("k1", mFirstLoad)
                .put("k2", if (url != mUrl) mUrl else null)
                .commit()

        // Cleared only after the stat is sent, so the first success is still marked with "k1"
        // true.
        mFirstLoad = false
    }

    override fun processPageError(p0: Int, p1: String?) {
    }

    /**
     * Unlike the other page callbacks, there is no `about:blank` skip here, and the white-screen
     * timer is not touched.
     */
    override fun onWebViewClientPageFailed(url: String?, code: Int, message: String?, type: String) {
        view?.findViewById<HomePageRefreshLayout>(R.id.swipe_refresh)?.run {
            if (isRefreshing()) {
                ThreadHelper.runOnUiThread(Runnable {
                    this@WebFragment.view?.findViewById<HomePageRefreshLayout>(R.id.swipe_refresh)?.finishRefresh()
                })
            }
        }
        Logger.debug("WebFragment track onWebViewClientPageFailed $url $type/$code/$message")
        StatTracker.event("web_load_fail")
                .put("url", url)
                .put("code", code)
                .put("message", message)
                .put("type", type)
                .put("k1", mFirstLoad)
                .put("k2", if (url == mUrl) null else mUrl)
                .commit()

        // Cleared after the stat is sent, as in `onWebViewClientPageFinished`.
        mFirstLoad = false

    }

    override fun onPageLoadComplete(bundle: Bundle?) {
    }

    override fun onPageLoadComplete(p0: String?, p1: String?) {
    }

    override fun onPageLoadComplete(s: String?, s1: String?, s2: String?, s3: String?) {
    }

    override fun isTransparent(): Boolean {
        return bundleWrapper.getBoolean("transparent", false)
    }

    override fun switchToTab(tab: String?, type: Int) {
    }

    override fun setSelectPhoto(maxCount: Int?, maxSize: Int?) {
        mChromeClient.setPhotoLimit(maxCount, maxSize)
    }

    /**
     * Any title containing one of the listed error phrases switches to the error page; the title
     * is shown in the action bar only when none match and the "mIsAutoShowTitle" argument is set.
     */
    override fun onReceivedTitle(title: String?) {
        if (title != null) {
            when {
                title?.contains("无法访问此网站") == true -> {
                    view?.findViewById<JymWebView>(R.id.webview)?.run {
                        wvUIModel?.loadErrorPage()
                    }
                }
                title?.contains("找不到网页") == true -> {
                    view?.findViewById<JymWebView>(R.id.webview)?.run {
                        wvUIModel?.loadErrorPage()
                    }
                }
                title?.contains("网页无法打开") == true -> {
                    view?.findViewById<JymWebView>(R.id.webview)?.run {
                        wvUIModel?.loadErrorPage()
                    }
                }
                title?.contains("not found") == true -> {
                    view?.findViewById<JymWebView>(R.id.webview)?.run {
                        wvUIModel?.loadErrorPage()
                    }
                }
                title?.contains("抱歉，出错了") == true -> {
                    view?.findViewById<JymWebView>(R.id.webview)?.run {
                        wvUIModel?.loadErrorPage()
                    }
                }
                bundleWrapper.getBoolean("mIsAutoShowTitle", false) -> {
                    commonActionBar?.setTitle(title)
                }
                else -> {
                }
            }

        }

    }

    /**
     * The stored value is inverted: passing true stores false, and that value goes to
     * `setLightStatusBar` and is what `lightStatusBar()` returns.
     */
    override fun setStatusBarStyle(isDark: Boolean?) {
        if (isDark != null) {
            this.isDark = !isDark
            ThreadHelper.runOnUiThread(Runnable {
                this.isDark?.run { setLightStatusBar(this) }
            })
        }
    }

    /**
     * Replaces any earlier result; the base class presumably returns `resultBundle` to the caller
     * when the page closes.
     */
    override fun setResultToNative(params: String?) {
        resultBundle = Bundle().apply {
            putString("key_container_result", params)
        }

    }

    /**
     * Stores the flag before touching the view, so it still applies if the refresh layout does not
     * exist yet.
     */
    override fun setPullToRefresh(needRefresh: Boolean) {
        mNeedRefresh = needRefresh
        view?.findViewById<HomePageRefreshLayout>(R.id.swipe_refresh)?.run {
            setEnable(needRefresh)
        }
    }

    override fun isPullToRefresh(): Boolean {
        return view?.findViewById<HomePageRefreshLayout>(R.id.swipe_refresh)?.run {
            isEnable()
        } ?: false
    }

    override fun setTitle(p0: String?) {
        commonActionBar?.setTitle(p0)
    }

    /**
     * The JSON is converted to a `ShareBean` only when the share action is tapped, so a malformed
     * object fails then rather than here.
     */
    override fun setSharedInfo(jsonObject: JSONObject?) {
        if (jsonObject != null) {
            commonActionBar?.setShareAction {
                val shareBean = jsonObject.toJavaObject(ShareBean::class.java)
                if(shareBean != null) {
                    val shareService = ServiceLocator.get(IShareService::class.java)
                    shareService?.share(shareBean, object : ShareCallback {
                        override fun onComplete(platform: String?, type: Int) {
                            if (shareBean.callback != null) {
                                // `success` is true only for share result type 1. The map is
                                // serialised and wrapped in parentheses and passed as the argument
                                // to the page's callback function.
                                val gson = mapOf<String, Any?>(
                                        "success" to (type == 1),
                                        "data" to mapOf(
                                                "platform" to platform
                                        )
                                )
                                val json = "(${JsonHelper.toJson(gson)})"
                                evaluateJavascript("${shareBean.callback}", json)
                            }
                        }
                    })
                }
            }
        }
    }

    override fun showMoreIcon(p0: Boolean) {
        ThreadHelper.runOnUiThread(Runnable {
            commonActionBar?.setMoreButton(p0)
        })
    }

    override fun lightStatusBar(): Boolean? {
        return isDark
    }

    override fun onBridgeCallback(p0: String?, p1: Any?) {
    }

    override fun interceptBack(p0: Boolean) {
    }

    /**
     * Arming records the web view's current URL; `canInterceptBack` then matches only that URL. A
     * null flag disables interception and a null script becomes empty.
     */
    override fun interceptBack(p0: Boolean?, p1: String?) {
        this.mInterceptBack = p0 ?: false
        mInterceptCallbackMethod = p1 ?: ""
        mInterceptBackUrl = mWebView?.currentUrl ?: ""
    }

    override fun onBridgeEvent(p0: String?, p1: Any?, p2: Any?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = generateTargetFromBundle()
        mUrl = url
        // Without a URL nothing can load, so the failure is recorded and the fragment removes
        // itself before any other argument is read.
        if (mUrl.isNullOrEmpty()) {
            pageFailStat(null, "url 为null")
            popFragment()
            return
        }
        Logger.debug("WebFragment track onCreate $mUrl")
        StatTracker.event("web_load_create")
                .setSpm(generateCurrentSpm(), this)
                .put("url", mUrl)
                .commit()

        mNeedRefresh = bundleWrapper.getBoolean("refresh", true)
        // Only URLs on the same domain suffix as the web host take their title from the arguments;
        // any other URL gets the fixed title.
        mTitle = if (checkJymUrl(mUrl)) {
            bundleWrapper.getString("title")
        } else {
            "好物坊"
        }
        isDark = bundleWrapper.getBoolean("lightStatusBar", true)
    }

    private fun checkUrl(url: String?): Boolean {
        return WVUrlUtil.isCommonUrl(url)
    }

    // Compares the domain part after the first dot of the web host and of the url's host
    private fun checkJymUrl(url: String?): Boolean {
        val browserService = ServiceLocator.get(IBrowserService::class.java) as? BrowserService
        val host = browserService?.browserAdapter?.webHost

        return try {
            val hostSuffix = host?.substring(host.indexOf("."))
            val cacheUrl = URL(url)
            val curHost = cacheUrl.host?.let { it.substring(it.indexOf(".")) }
            hostSuffix == curHost
        } catch (ignore: Exception) {
            false
        }
    }

    private fun generateTargetFromBundle(): String? {
        val bundleWrapper = bundleWrapper
        var url: String? = bundleWrapper.getString("url")
        if (TextUtils.isEmpty(url)) {
            url = bundleWrapper.getString("target")
        }
        Logger.debug("Browser: append params before url = $url")
        bundleWrapper?.getString("spm")?.let { spm ->
            url = url?.run {
                UrlParamsBuilder.appendParam(this, true, "spm", spm)
            }
        }

        Logger.debug("Browser: append params after url = $url")
        if (!url.isNullOrEmpty() && !checkUrl(url)) {
            val browserService = ServiceLocator.get(IBrowserService::class.java) as? BrowserService
            val host = browserService?.browserAdapter?.webHost
            url = "https://$host$url"
        }
        return url
    }

    /**
     * Besides the fixed "UT4Aplus" bridge, an extra interface is added only when the adapter
     * supplies both a name and an object for this fragment.
     */
    private fun initWebView() {
        mWebView?.run {
            setWVBridgeSource(this@WebFragment)
            webChromeClient = mChromeClient
            webViewClient = mWebClient
            addJavascriptInterface(JsBridge(this), "UT4Aplus")
            val browserService = ServiceLocator.get(IBrowserService::class.java) as? BrowserService
            browserService?.browserAdapter?.getJSBridgeClassName()?.let { jsBridgeClassName ->
                val browserService = ServiceLocator.get(IBrowserService::class.java) as? BrowserService
                browserService?.browserAdapter?.getInterfaceJsBridge(this@WebFragment)?.let { interfaceJsBridge ->
                    this@run.addJavascriptInterface(interfaceJsBridge, jsBridgeClassName)
                }
            }
        }

    }

    /**
     * Each non-empty load arms the white-screen report for 10 000 ms; `onWebViewClientPageStart`
     * cancels it. Empty input loads nothing and returns false.
     */
    override fun loadUrl(url: String?): Boolean {
        Logger.debug("WebFragment track loadUrl() called with: url = [$url]")
        if (!url.isNullOrEmpty()) {
            ThreadHelper.postDelayed(10 * 1000, timeOutRun)
            mWebView?.loadUrl(url)
            return true
        }
        return false
    }

    /**
     * A null or empty page name falls back to "web_page" until `pageLoadComplete` supplies one.
     */
    override fun getBizLogPageName(): String? {
        val pageName = mPageName
        return if (pageName == null || pageName.isEmpty()) {
            return "web_page"
        } else {
            mPageName
        }
    }

    /**
     * The page name is replaced on every call, but the completion flags are set only once.
     */
    override fun pageLoadComplete(webFragment: String?) {
        Logger.debug("webFragment= $webFragment")
        mPageName = webFragment
        if (!mLoadComplete) {
            mLoadComplete = true
            mPageViewDone = true
        }
    }

    override fun getSourceType(): String {
        return "h5"
    }

    /**
     * The scroll listener enables pull-to-refresh only while the reported scroll value is 0, so
     * the gesture does not fight page scrolling below the top.
     */
    private fun setRefreshLayout() {
        view?.findViewById<HomePageRefreshLayout>(R.id.swipe_refresh)?.run {
            setOnRefreshListener {
                // Manual refresh turns off the loading view, so the pull indicator is the only
                // progress shown.
                mWebView?.wvUIModel?.disableShowLoading()
                mWebView?.refresh()
            }
        }

        mWebView?.setScrollListener { i ->
            if (mNeedRefresh) {
                requireView().findViewById<HomePageRefreshLayout>(R.id.swipe_refresh)?.run {
                    setEnable(i == 0)
                }
            }
        }
    }

    /**
     * The error view is set before the reload button is looked up; that button is expected in the
     * fragment's layout, and `findViewById` without a null check throws if it is absent.
     */
    private fun setLoadingAndErrorView() {
        mWebView?.wvUIModel?.run {
            setErrorView(LayoutInflater.from(this@WebFragment.context).inflate(R.layout.browser_layout_empty, null))
        }
        requireView().findViewById<Button>(R.id.tv_reload).setOnClickListener {
            mWebView?.refresh()
            mWebView?.wvUIModel?.hideErrorPage()
        }
        mWebView?.wvUIModel?.run {
            enableShowLoading()
            setLoadingView(LayoutInflater.from(this@WebFragment.context).inflate(R.layout.browser_layout_web_loading_view, null))
            showLoadingView()
        }
    }

    override fun getCurrentUrl(): String? = mUrl

    override fun setWhetherCanCallback(p0: Boolean?, p1: String?) {
        mWhetherCanCallback = p0 ?: false
        mCallbackMethodName = p1
    }

    /**
     * A null script becomes an empty string; the callback receives the script's result.
     */
    override fun evaluateJavascript(p0: String?, p1: ValueCallback<String>?) {
        ThreadHelper.runOnUiThread(Runnable {
            mWebView?.evaluateJavascript(p0 ?: "", p1)
        })
    }

    /**
     * Builds `javascript:name(param)`; a null param is written as `null`, so callers without an
     * argument get `name(null)`.
     */
    private fun evaluateJavascript(script: String, param: String? = null) {
        ThreadHelper.runOnUiThread(Runnable {
            mWebView?.evaluateJavascript("javascript:$script($param)")
        })
    }

    override fun sendPageAction(p0: String, p1: JSONObject?) {
    }
}
