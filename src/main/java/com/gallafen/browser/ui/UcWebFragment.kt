/*
 * Hosts one web page in a fragment. onCreate resolves the target URL from the arguments.
 * onInitView wires the web and chrome clients, the toolbar, pull-to-refresh and the loading and
 * error views, then loads the URL once the "InitWindVane" bus event has been seen. When the
 * fragment is created with loadOnForeground, that load waits until onResume. Page callbacks from
 * the web client send start, visible, success and fail statistics, timed from fragment creation on
 * the first load and from the latest page start afterwards. Each loadUrl posts a 10-second timeout
 * that page start cancels. Page scripts drive the fragment through PageCallback methods, and many
 * of those post their view work through MainThreadExecutor.
 */
package com.gallafen.browser.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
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

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.fastjson.JSONObject
import com.alibaba.ut.comm.JsBridge
import com.gallafen.mall.ui.homepage.view.HomePageRefreshLayout
import com.gallafen.browser.BrowserService
import com.gallafen.browser.api.IBrowserService
import com.gallafen.browser.ucwebview.JymUcWebChromeClient
import com.gallafen.browser.ucwebview.JymUcWebView
import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment
import com.gallafen.container.ICommonActionBar
import com.gallafen.share.api.IShareService
import com.gallafen.share.api.ShareBean
import com.gallafen.share.api.ShareCallback
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import com.r2.diablo.base.webview.IWebViewSslErrorHandler
import com.ut.mini.UTAnalytics

import app.common.arch.bus.LiveDataBus
import app.util.ToastUtils
import com.gallafen.lib.keyboard.KeyboardChangeListener
import app.core.browser.R
import app.core.browser.client.UcWebClient
import com.gallafen.browser.ucwebview.PageVisibilityListener
import app.core.common.DevToolsSwitch
import com.gallafen.common.url.UrlHelper
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import app.core.container.PageCallback
import com.gallafen.arch.core.axis.Axis as ServiceManager2
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade as ComponentRegistry
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor
import com.r2.diablo.arch.library.base.util.BundleUtil as BundleArgUtils
import com.r2.diablo.arch.library.base.util.DeviceInfo
import com.r2.diablo.arch.library.base.util.JsonUtils

import java.net.URL

/**
 * Implements PageCallback so the web client, chrome client and script bridges can call back into
 * the page, and PageVisibilityListener to receive page start, visible, finish and fail events.
 */
class UcWebFragment : BaseBizRootViewFragment(), PageCallback, PageVisibilityListener {
    var mUrl: String? = null
    var mTitle: String? = null

    var commonActionBar: ICommonActionBar? = null
    /**
     * Built lazily, so the fragment's context is read on first use (initWebView) rather than when
     * the fragment object is constructed.
     */
    private val mWebClient by lazy { UcWebClient(context, this) }

    private val mChromeClient by lazy { JymUcWebChromeClient(context, this) }

    /**
     * Captured when the fragment object is constructed; the first load's durations are measured
     * from this instant rather than from a page start.
     */
    val mCreateTime = SystemClock.uptimeMillis()

    var mWebView: JymUcWebView? = null
    /**
     * Set by every loadUrl call, even one with an empty URL, so onResume triggers at most one
     * deferred load for load-on-foreground pages.
     */
    var mLoaded = false
    var mNoTopBar = false
    /**
     * Name of the script function called when a back press is intercepted; it only applies while
     * canInterceptBack holds.
     */
    var mInterceptCallbackMethod = ""

    private var mInterceptBack = false
    private var mLoadOnForeground = false
    /**
     * When true, every back press first calls the script function in mCallbackMethodName, whether
     * or not the back press is then consumed.
     */
    private var mWhetherCanCallback = false

    var mPageName: String? = null

    var isDark = true

    var keyboardChangeListener: KeyboardChangeListener? = null

    var mCallbackMethodName: String? = null

    override fun hiddenActionBar() {
        if (!mNoTopBar) {
            // Skipped for noTopBar pages, where the tool bar is already hidden; posting keeps the
            // view change on the main thread for calls coming from script bridges.
            MainThreadExecutor.post { view?.findViewById<FrameLayout>(R.id.tool_bar)?.setVisibility(View.GONE) }
        }
    }

    override fun isTransparent(): Boolean {
        return bundleWrapper.getBoolean("transparent", false)
    }

    override fun isImmerse(): Boolean {
        return mNoTopBar || bundleWrapper.getBoolean("immerse", false)
    }

    /**
     * Records the URL the web view shows now, so interception only holds on that page; after the
     * page navigates elsewhere, canInterceptBack turns false without a new call.
     */
    override fun interceptBack(intercept: Boolean?, callbackMethod: String?) {
        mInterceptBack = intercept ?: false
        mInterceptCallbackMethod = callbackMethod ?: ""
        mInterceptBackUrl = mWebView?.currentUrl ?: ""
    }

    override fun showMoreIcon(isShow: Boolean) {
        MainThreadExecutor.post { commonActionBar?.setMoreButton(isShow) }
    }

    override fun setWhetherCanCallback(
        flag: Boolean?,
        methodName: String?
    ) {
        mWhetherCanCallback = flag ?: false
        mCallbackMethodName = methodName
    }

    override fun getWebViewCurrentUrl(): String? = mWebView?.currentUrl

    var mInterceptBackUrl = ""

    /**
     * All three conditions must hold: interception enabled, a non-empty current URL, and that URL
     * equal to the one saved in interceptBack.
     */
    private fun canInterceptBack(): Boolean {
        val currentUrl = mWebView?.currentUrl
        return mInterceptBack && !TextUtils.isEmpty(currentUrl) && currentUrl == mInterceptBackUrl
    }

    /**
     * True until the first non-blank page finishes or any page fails; it chooses the duration base
     * and is sent as k1.
     */
    var mFirstLoad = true

    private var mNeedRefresh = true

    /**
     * Compares host suffixes from the first dot. With web host "m.example.com" and URL host
     * "h5.example.com", both sides become ".example.com" and the result is true. A malformed URL,
     * or a host without a dot (indexOf gives -1, so substring throws), falls into the catch and
     * gives false.
     */
    private fun checkJymUrl(url: String?): Boolean {
        val webHost =
            (ServiceManager2.getService(IBrowserService::class.java) as? BrowserService)?.browserAdapter?.getWebHost()
        return try {
            webHost?.let {
                val index = webHost.indexOf(".")
                webHost.substring(index, webHost.length)
            } == URL(url).host?.let {
                val index = it.indexOf(".")
                it.substring(index, it.length)
            }
        } catch (e: Exception) {
            false
        }
    }

    private fun checkUrl(url: String?): Boolean {
        val check = WVUrlUtil.isCommonUrl(url)
        return check
    }

    private var mLoadStartTime = 0L;
    override fun onWebViewClientPageStart(url: String?) {
        mLoadStartTime = SystemClock.uptimeMillis();
        // Cancelled before the about:blank check, so any page start, including the blank page
        // loaded in onDestroy, stops the white-screen report.
        MainThreadExecutor.cancel(timeOutRun)
        if ("about:blank" == url) {
            return
        }
        Logger.i("BrowserFragment track onWebViewClientPageStart $url")
        // k2 carries the requested mUrl only when the started URL differs from it, for example
        // after a redirect, and is null otherwise.
        StatEventBuilder.event("web_load_start")
            .page(generateCurrentSpm(), this)
            .param("duration", SystemClock.uptimeMillis() - (if (mFirstLoad) mCreateTime else mLoadStartTime))
            .param("url", url)
            .param("k1", mFirstLoad)
            .param("k2", if (url == mUrl) null else mUrl)
            .send()
    }

    override fun onWebViewClientPageVisible(url: String?) {
        if ("about:blank" == url) {
            return
        }
        Logger.i("BrowserFragment track onWebViewClientPageVisible $url")
        StatEventBuilder.event("web_load_visible")
            .page(generateCurrentSpm(), this)
            .param("duration", SystemClock.uptimeMillis() - if (mFirstLoad) mCreateTime else mLoadStartTime)
            .param("url", url)
            .param("k1", mFirstLoad)
            .param("k2", if (url == mUrl) null else mUrl)
            .send()
    }

    override fun onWebViewClientPageFinished(url: String?) {
        // The refresh spinner is finished before the about:blank check, so a pull-to-refresh
        // always ends when any page finishes.
        val refreshLayout = view?.findViewById<HomePageRefreshLayout>(R.id.swipe_refresh)
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing) {
                MainThreadExecutor.post({ view?.findViewById<HomePageRefreshLayout>(R.id.swipe_refresh)?.finishRefresh() })
            }
        }
        if ("about:blank" == url) {
            return
        }
        Logger.i("BrowserFragment track onWebViewClientPageFinished $mUrl")
        StatEventBuilder.event("web_load_success")
            .page(generateCurrentSpm(), this)
            .param("duration", SystemClock.uptimeMillis() - if (mFirstLoad) mCreateTime else mLoadStartTime)
            .param("url", url)
            .param("k1", mFirstLoad)
            .param("k2", if (url == mUrl) null else mUrl)
            .send()
        // Only a finished non-blank page ends the first-load phase; later events then measure from
        // mLoadStartTime instead of mCreateTime.
        mFirstLoad = false
    }

    override fun onWebViewClientPageFailed(
        url: String?,
        code: Int,
        message: String?,
        type: String
    ) {

        // Unlike the other page events, a failure is reported even for about:blank, and it carries
        // no page spm or duration.
        val refreshLayout = view?.findViewById<HomePageRefreshLayout>(R.id.swipe_refresh)
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                MainThreadExecutor.post({ view?.findViewById<HomePageRefreshLayout>(R.id.swipe_refresh)?.finishRefresh()  })
            }
        }
        Logger.i("BrowserFragment track onWebViewClientPageFailed $url $type/$code/$message")
        StatEventBuilder.event("web_load_fail")
            .param("url", url)
            .param("code", code)
            .param("message", message)
            .param("type", type)
            .param("k1", mFirstLoad)
            .param("k2", if (url == mUrl) null else mUrl)
            .send()
        // A failure also ends the first-load phase, so a later successful load is not timed from
        // fragment creation.
        mFirstLoad = false
    }

    // Reports a white screen when the page has not started within 10s of loadUrl
    var timeOutRun: Runnable = Runnable {
        Logger.i("BrowserFragment load url timeOutRun 白屏警告  ")
        // Reported under the same event name as real load failures and told apart by its type; it
        // uses the requested mUrl because no page URL has been seen.
        StatEventBuilder.event("web_load_fail")
            .param("url", mUrl)
            .param("code", 110)
            .param("message", "加载页面白屏, 检测load url 10s内未调用PageStart")
            .param("type", "receive_white_screen")
            .send()


    }

    override fun getCurrentUrl(): String? = mUrl

    /**
     * Extra page-view argument: the requested URL, with an empty string when mUrl is null.
     */
    override fun getPageViewExtArgs(): Map<String, Any>? {
        val pageProperties = HashMap<String, Any>()
        pageProperties["url"] = mUrl ?: ""
        return pageProperties
    }

    override val sourceBundle: Bundle?
        get() = bundleWrapper.sourceBundle

    override val sourceView: View?
        get() = mWebView

    override val sourceType: String
        get() = "h5"

    /**
     * The page name is replaced on every call, while the two completion flags are set only on the
     * first call.
     */
    override fun pageLoadComplete(pageName: String?) {
        Logger.i("BrowserFragment pageLoadComplete = $pageName")
        mPageName = pageName
        if (!mLoadComplete) {
            mLoadComplete = true;
            mPageViewDone = true;
        }
    }

    /**
     * Falls back to "web_page" when no page has reported its name through pageLoadComplete.
     */
    override fun getBizLogPageName(): String? = if (mPageName.isNullOrEmpty()) "web_page" else mPageName

    /**
     * The flag is inverted: dark = true stores isDark = false and calls setLightStatusBar(false).
     * Null, or a noTopBar page, leaves the status bar unchanged.
     */
    override fun setStatusBarStyle(dark: Boolean?) {
        if (!mNoTopBar && dark != null) {
            MainThreadExecutor.post {
                isDark = !dark
                setLightStatusBar(isDark)
            }
        }
    }

    override fun lightStatusBar(): Boolean? = isDark

    override fun setTitle(title: String?) {
        commonActionBar?.setTitle(title)
    }

    override fun selectMixedResources(model: Int?, maxCount: Int?, pictureMaxSize: Int?, videoMaxSize: Int?) {
        // Only forwards the limits to the chrome client, which applies them to later media
        // selection.
        mChromeClient.setMediaOptions(model, maxCount, pictureMaxSize, videoMaxSize)
    }

    override fun getContentLayout(): Int {
        return R.layout.browser_fragment_ucweb
    }

    /**
     * Runs only while the stored "key_is_display_web_url" flag is true. After the first inflate
     * the ViewStub is replaced, so later findViewById calls return null and ?.inflate is skipped.
     * The label shows the web view's URL, and the close button clears the flag so later loads keep
     * the panel hidden.
     */
    private fun refreshDevToolView() {
        if (EnvironmentSettings.getInstance().store.get("key_is_display_web_url", false)) {
            requireView().findViewById<ViewStub?>(R.id.viewStub_devHelper)?.inflate()
            val urlLayout: FrameLayout = requireView().findViewById(R.id.lv_web_url)
            urlLayout.visibility = View.VISIBLE
            val tvUrl: TextView = requireView().findViewById(R.id.tv_url)
            tvUrl.text = mWebView?.url
            requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                urlLayout.visibility = View.GONE
                EnvironmentSettings.getInstance().store.put("key_is_display_web_url", false)
            }
            requireView().findViewById<Button>(R.id.btn_copy).setOnClickListener {
                // Copies the requested mUrl rather than the web view's current URL, and shows that
                // same value in the label.
                mUrl?.let {
                    if (!TextUtils.isEmpty(it)) {
                        tvUrl.text = it
                        val cmb = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                        cmb?.setPrimaryClip(ClipData.newPlainText(it, it))
                        ToastUtils.show("复制成功")
                    }
                }
            }
        }
    }

    override fun getStatusBarHeight(): Int {
        // Converts the pixel height to dp: 72 px at density 3.0 gives 24. When density reads as 0,
        // the raw pixel value is returned to avoid dividing by zero.
        if (DeviceInfo.getDensity() != 0F) {
            return (DeviceInfo.getStatusBarHeight() / DeviceInfo.getDensity()).toInt()
        }
        return DeviceInfo.getStatusBarHeight()
    }


    /**
     * Remembers which view lifecycle already has the "InitWindVane" observer, so repeated
     * refreshUrl calls for one view register it only once; a recreated view brings a new owner and
     * a new observer.
     */
    private var mUrlObserverOwner: LifecycleOwner? = null
    private var mWindVaneReady = false

    private fun refreshUrl() {
        // Once the ready flag is set, later calls (new intent, deferred foreground load) load at
        // once.
        if (mWindVaneReady) {
            loadUrl(mUrl)
            if (!DevToolsSwitch.isEnabled()) {
                refreshDevToolView()
            }
            return
        }
        if (mUrlObserverOwner === viewLifecycleOwner) {
            return
        }
        mUrlObserverOwner = viewLifecycleOwner
        // The observer is bound to the view lifecycle. Each delivery marks readiness and loads the
        // current mUrl, so a URL changed by onNewIntent before readiness is the one loaded.
        LiveDataBus.INSTANCE.observe("InitWindVane", viewLifecycleOwner, Observer<Boolean> {
            mWindVaneReady = true
            loadUrl(mUrl)
            if (!DevToolsSwitch.isEnabled()) {
                refreshDevToolView()
            }
        })
    }

    private fun generateTargetFromBundle(bundle: Bundle?): String? {
        var target: String? = BundleArgUtils.getString(bundle, "url")
        if (TextUtils.isEmpty(target)) {
            target = BundleArgUtils.getString(bundle, "target")
        }
        Logger.i("BrowserFragment: append params before url = $target")
        if (TextUtils.isEmpty(target)) {
            return null
        }
        val params: MutableMap<String, Any> =
            java.util.LinkedHashMap()
        if (parentFragment != null) {
            params["sub_page"] = true
        }
        if (mNoTopBar) {
            params["noTopBar"] = true
        }
        val arg = BundleArgUtils.getString(bundle, "spm")
        if (arg != null) {
            params["spm"] = arg
        }
        if (!params.isEmpty()) {
            target = if (target != null) UrlHelper.appendParams(target, params, true) else null
        }
        Logger.i("BrowserFragment: append params after url = $target")
        if (!TextUtils.isEmpty(target) && !checkUrl(target)) {
            target = "https://" + (ServiceManager2.getService(IBrowserService::class.java) as? BrowserService)?.browserAdapter?.getWebHost() + target
        }
        return target
    }


    /**
     * mNoTopBar is read before generateTargetFromBundle because that method appends noTopBar to
     * the URL. An empty resolved URL is reported as a page failure, the fragment is popped, and
     * onCreate returns before the create event is sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLoadOnForeground = bundleWrapper.getBoolean("loadOnForeground")
        mNeedRefresh = bundleWrapper.getBoolean("refresh", true)
        mNoTopBar = bundleWrapper.getBoolean("noTopBar")
        isDark = bundleWrapper.getBoolean("lightStatusBar", true)
        mUrl = generateTargetFromBundle(bundleArguments)
        if (mUrl.isNullOrEmpty()) {
            pageFailStat(null, "url 为null")
            popFragment()
            return
        }
        Logger.i("BrowserFragment track onCreate $mUrl")
        StatEventBuilder.event("web_load_create")
            .page(generateCurrentSpm(), this)
            .param("url", mUrl)
            .send()
        // The title argument is used only when checkJymUrl matches the host suffix; other hosts
        // get a fixed title.
        mTitle = if (checkJymUrl(mUrl)) bundleWrapper.getString("title") else "示例商城"
    }

    /**
     * mWebView must be assigned first, because initWebView, setRefreshLayout and
     * setLoadingAndErrorView all reach it through mWebView. setPullToRefresh runs after
     * setRefreshLayout so its flag also governs the scroll listener.
     */
    override fun onInitView(view: View) {
        mWebView = view.findViewById(R.id.webview)
        setKeyboardChangeListener()
        initWebView()
        setRefreshLayout()
        setLoadingAndErrorView()
        setPullToRefresh(mNeedRefresh)

        // The tool bar is hidden for noTopBar pages and when the arguments say the page draws its
        // own title.
        if (mNoTopBar || bundleWrapper.getBoolean("hasTitle", false)) {
            this.view?.findViewById<FrameLayout>(R.id.tool_bar)?.visibility = View.GONE
        } else {
            this.view?.findViewById<FrameLayout>(R.id.tool_bar)?.visibility = View.VISIBLE
            val barView = (ServiceManager2.getService(IBrowserService::class.java) as? BrowserService)?.browserAdapter?.createToolBar(context)
            if (barView != null) {
                commonActionBar = barView as? ICommonActionBar;
                if (!mTitle.isNullOrEmpty()) {
                    commonActionBar?.setTitle(mTitle)
                }
                // URLs containing "/sellerPublish/" or "/seller/goodslist" route the toolbar back
                // arrow through the activity's back handling, so script callbacks, interception
                // and web history still apply. Every other page closes the fragment directly.
                commonActionBar?.setBackPressed {
                    if (mUrl != null && (mUrl!!.contains("/sellerPublish/") || mUrl!!.contains("/seller/goodslist"))) {
                        goBack()
                    } else {
                        close()
                    }
                }
                // Clears the container before adding the bar, so the adapter's bar is its only
                // child.
                requireView().findViewById<FrameLayout>(R.id.tool_bar).removeAllViews();
                requireView().findViewById<FrameLayout>(R.id.tool_bar).addView(barView);
            }
        }


        if (isTransparent()) {
            // A transparent page clears the web view background so the content behind the fragment
            // shows through.
            mWebView?.setBackgroundColor(0)
        }
        // Load-on-foreground pages skip this and load from onResume instead.
        if (!mLoadOnForeground) {
            refreshUrl()
        }

    }


    override fun onReceivedTitle(title: String?) {


        if (title != null) {
            // Titles matching these error texts replace the page with the error view; any other
            // title updates the action bar only when the "mIsAutoShowTitle" argument is true.
            if (title.contains("无法访问此网站") || title.contains("找不到网页") || title.contains("网页无法打开") || title.contains("not found") || title.contains("抱歉，出错了")) {
                val view = this.view?.findViewById<JymUcWebView>(R.id.webview)
                view?.wvUIModel?.loadErrorPage()
            } else {
                if (bundleWrapper.getBoolean("mIsAutoShowTitle", false)) {
                    commonActionBar?.setTitle(title)
                }
            }
        }
    }


    override fun onNewIntent(bundle: Bundle?) {
        super.onNewIntent(bundle)
        Logger.i("BrowserFragment track onNewIntent")
        if (bundle != null) {
            val url = generateTargetFromBundle(bundle)
            // Reloads only when the new bundle resolves to a non-empty URL that differs from mUrl;
            // bundles without "url" or "target" resolve to null and change nothing.
            if (!TextUtils.isEmpty(url) && !TextUtils.equals(url, mUrl)) {
                Logger.d("BrowserFragment track onNewIntent url changed, refresh. new: $url, old: $mUrl")
                mUrl = url
                refreshUrl()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.i("BrowserFragment track onResume")
        // mLoaded keeps this to one deferred load; later resumes do not reload.
        if (mLoadOnForeground && !mLoaded) {
            refreshUrl()
        }
    }

    override fun onForeground() {
        super.onForeground()
        UTAnalytics.getInstance().defaultTracker.skipPage(activity)
        if (parentFragment == null) {
            // Only a top-level fragment resumes or pauses its web view here; child fragments leave
            // the web view running.
            mWebView?.onResume()
        }
        // Called with null params, this becomes "javascript:window.onPageForegroundCB &&
        // window.onPageForegroundCB(null)", which calls the page hook only when it is defined.
        evaluateJavascript("window.onPageForegroundCB && window.onPageForegroundCB")
        val arg = Bundle()
        arg.putString("url", mUrl)
        ComponentRegistry.getInstance().environment.sendNotification("browser_notification_foreground", arg)
    }

    override fun onBackground() {
        super.onBackground()
        // Re-enables swiping on enclosing ViewPager2s, so a page that disabled it does not leave
        // the pager locked after it goes to the background.
        setViewPageDisableTouchScroll(false)
        UTAnalytics.getInstance().defaultTracker.pageDisAppear(activity)
        MainThreadExecutor.cancel(timeOutRun)
        if (parentFragment == null) {
            mWebView?.onPause()
        }
        evaluateJavascript("window.onPageBackgroundCB && window.onPageBackgroundCB")
        val arg = Bundle()
        arg.putString("url", mUrl)
        ComponentRegistry.getInstance().environment.sendNotification("browser_notification_background", arg)
    }

    /**
     * The timeout is cancelled first so no white-screen report fires after teardown. The web view
     * is stopped, pointed at about:blank, detached from its parent and destroyed, and the first
     * two steps are guarded so a throw there cannot skip the rest. mWebView is then null, so
     * evaluateJavascript runs posted later do nothing.
     */
    override fun onDestroy() {
        MainThreadExecutor.cancel(timeOutRun)
        mWebClient.release()
        keyboardChangeListener?.release()
        val webView = mWebView
        if (webView != null) {
            try {
                webView.stopLoading()
            } catch (throwable: Throwable) {
                Logger.d(throwable)
            }

            try {
                webView.loadUrl("about:blank")
            } catch (throwable: Throwable) {
                Logger.d(throwable)
            }

            webView.visibility = View.GONE
            webView.removeAllViews()
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
            mWebView = null
        }
        super.onDestroy()
        Logger.i("BrowserFragment track onDestroy")
    }

    override fun onBackPressed(): Boolean {
        if (mWhetherCanCallback) {
            // Notifies the page but does not consume the back press; the checks below still run.
            evaluateJavascript(mCallbackMethodName)
        }
        if (canInterceptBack()) {
            // The empty params produce "javascript:<method>()", a call with no arguments, and the
            // back press is consumed.
            evaluateJavascript(mInterceptCallbackMethod, "")
            return true
        }
        // back() returning true means the web view went back in its own history. Otherwise the
        // base fragment handles the press.
        return if (mWebView?.back() == true) {
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the web view so that requests it started itself can read their
        // results.
        val view = this.view?.findViewById<JymUcWebView>(R.id.webview)
        view?.onActivityResult(requestCode, resultCode, data)
    }

    override fun loadUrl(url: String?): Boolean {
        Logger.i("BrowserFragment track loadUrl() called with: url = [$url]")
        // Set before the empty check, so an empty URL still counts as loaded and blocks the
        // deferred foreground load.
        mLoaded = true
        if (TextUtils.isEmpty(url)) {
            return false
        }
        // Posted before the load starts; onWebViewClientPageStart, onBackground and onDestroy
        // cancel it.
        MainThreadExecutor.postDelayed(10000L, timeOutRun)
        mWebView?.loadUrl(url!!);
        return true
    }

    override fun reload() {
        mWebView?.reload()
    }

    /**
     * The posted bundle holds only "action" and "json", so in onNewIntent generateTargetFromBundle
     * returns null and no reload happens. A child fragment hands the bundle to its parent instead.
     */
    override fun sendPageAction(action: String, json: JSONObject?) {
        if (TextUtils.isEmpty(action)) {
            return
        }
        val bundle = Bundle()
        bundle.putString("action", action)
        bundle.putSerializable("json", json)
        MainThreadExecutor.post {
            if (parentFragment == null) {
                onNewIntent(bundle)
            } else {
                (parentFragment as? BaseFragment)?.onNewIntent(bundle)
            }
        }
    }

    override fun setSelectPhoto(maxCount: Int?, maxSize: Int?) {
        // Stores the limits on the chrome client for later photo picks; nothing is opened here.
        mChromeClient.setSelectionLimits(maxCount, maxSize)
    }

    override fun setSharedInfo(params: JSONObject?) {
        if (params != null) {
            // The ShareBean is built when the share button is clicked, from the params captured
            // now.
            commonActionBar?.showShare {
                val shareBean: ShareBean? = params.toJavaObject(ShareBean::class.java)
                if (shareBean != null) {
                    (ServiceManager2.getService(IShareService::class.java))?.share(shareBean, object : ShareCallback {
                        // success == 1 maps to true. The callback gets a JSON object {"success":
                        // true, "data": {"platform": target}} as its argument, and nothing is
                        // called when the bean has no callback.
                        override fun onComplete(target: String, success: Int) {
                            if (shareBean.getCallback() != null) {
                                val object1: MutableMap<String, Any> = java.util.LinkedHashMap()
                                object1["success"] = success == 1
                                val object2: MutableMap<String, Any> = java.util.LinkedHashMap()
                                object2["platform"] = target
                                object1["data"] = object2
                                val `val` = JsonUtils.toJson(object1)
                                evaluateJavascript(shareBean.getCallback(), `val`)
                            }
                        }
                    })
                }
            }
        }
    }

    // Calls the given JavaScript function with the given arguments on the main thread
    private fun evaluateJavascript(method: String?, params: String? = null) {
        // The text is built by interpolation, so null params become the literal argument "null"
        // and "" gives an empty argument list.
        MainThreadExecutor.post {
            mWebView?.evaluateJavascript("javascript:$method($params)")
        }
    }

    override fun evaluateJavascript(js: String?, callback: ValueCallback<String>?) {
        // A null script is sent as an empty string; the null check runs on the main thread, after
        // onDestroy may have cleared mWebView.
        MainThreadExecutor.post {
            if (mWebView != null) {
                mWebView?.evaluateJavascript(js ?: "", callback)
            }
        }
    }

    override fun close() {
        MainThreadExecutor.post {
            // Ignored for child fragments, which are not popped on their own.
            if (parentFragment == null) {
                popFragment()
            }
        }
    }

    override fun goBack() {
        // Goes through the activity's back handling, so onBackPressed's script callbacks,
        // interception and history navigation apply.
        MainThreadExecutor.post { onActivityBackPressed() }
    }

    override fun setViewPageDisableTouchScroll(disable: Boolean) {
        Logger.i("BrowserFragment setViewPageDisableTouchScroll = $disable")
        // Only child fragments walk their ancestors, and every ViewPager2 up the chain is
        // switched, not only the nearest one.
        if (parentFragment != null) {
            var currentParent = mRootView?.parent
            while (currentParent != null) {
                if (currentParent is ViewPager2) {
                    currentParent.setUserInputEnabled(!disable)
                }
                currentParent = currentParent.parent
            }
        }
    }

    override fun clearTranslate() {
        // hideStatusBar(false) restores the status-bar-height top padding on the root view.
        MainThreadExecutor.post { hideStatusBar(false) }
    }

    override fun switchToTab(tabUrl: String?, index: Int) {}
    override fun pullRefresh(url: String?, number: Int) {}

    override fun setResultToNative(params: String?) {
        Logger.i("BrowserFragment setResultToNative params= $params")
        val result = Bundle()
        // The raw params string is passed back under "key_container_result" in the fragment's
        // result bundle.
        result.putString("key_container_result", params)
        setResultBundle(result)
    }

    /**
     * 设置下拉刷新
     */
    override fun setPullToRefresh(needRefresh: Boolean) {
        // The flag also gates the scroll listener, so with false scrolling back to the top cannot
        // re-enable pull-to-refresh.
        mNeedRefresh = needRefresh
        view?.findViewById<HomePageRefreshLayout>(R.id.swipe_refresh)?.setEnable(needRefresh)
    }

    override fun isPullToRefresh(): Boolean {
        val refreshLayout = view?.findViewById<HomePageRefreshLayout>(R.id.swipe_refresh)
        if (refreshLayout != null) {
            // Reports the layout's own enabled state, which the scroll listener changes; false
            // when there is no view.
            return refreshLayout.isEnable
        }
        return false
    }


    private fun setRefreshLayout() {
        val refreshLayout = view?.findViewById<HomePageRefreshLayout>(R.id.swipe_refresh)
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(object : HomePageRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // During a pull-to-refresh the loading view is disabled, so the refresh
                    // spinner is the only indicator.
                    mWebView?.wvUIModel?.disableShowLoading();
                    mWebView?.refresh()
                }
            })

        }
        mWebView?.setScrollListener(object : JymUcWebView.ScrollListener {
            override fun onScroll(y: Int) {
                if (mNeedRefresh) {
                    // Pull-to-refresh is enabled only while the page is scrolled to the very top
                    // (y == 0), so pulling down mid-page scrolls the content instead.
                    requireView().findViewById<HomePageRefreshLayout>(R.id.swipe_refresh).setEnable(y == 0)
                }
            }
        })

    }

    private fun setLoadingAndErrorView() {
        // The inflated state view becomes the error page. Its reload button refreshes the web view
        // and hides the error page at once.
        mWebView?.wvUIModel?.errorView =
            LayoutInflater.from(context)
                .inflate(R.layout.common_page_state_view, null)
        val tvReload = mWebView?.wvUIModel?.errorView?.findViewById<TextView>(R.id.tv_reload)
        tvReload?.visibility = View.VISIBLE
        tvReload?.setOnClickListener {
            mWebView?.refresh()
            mWebView?.wvUIModel?.hideErrorPage();
        }
        // The loading view is shown right away, before any URL is loaded.
        mWebView?.wvUIModel?.enableShowLoading();
        mWebView?.wvUIModel?.setLoadingView(
            LayoutInflater.from(context)
                .inflate(R.layout.view_state_loading_light, null)
        )
        mWebView?.wvUIModel?.showLoadingView()

    }

    override fun processSslError(
        webViewSslErrorHandler: IWebViewSslErrorHandler?,
        sslError: SslError?
    ) {
    }

    override fun processPageError(errorCode: Int, msg: String?) {}
    override fun onPageLoadComplete(pageName: String?, pageProperties: String?) {}

    override fun onPageLoadComplete(bundle: Bundle?) {}

    override fun onPageLoadComplete(
        pageName: String?, pageProperties: String?, spmCnt: String?,
        argsProperties: String?
    ) {
    }

    override fun onBridgeEvent(eventName: String?, eventParams: Any?, mode: Any?) {}

    override fun onBridgeCallback(eventName: String?, response: Any?) {}

    override fun interceptBack(intercept: Boolean) {}

    override fun hideStatusBar(absoluteFullscreen: Boolean) {
        if (!mNoTopBar) {
            MainThreadExecutor.post {
                // Pads the root view with the raw pixel status bar height, not the dp value that
                // getStatusBarHeight returns; absoluteFullscreen removes the padding.
                mRootView?.setPadding(
                    0,
                    if (absoluteFullscreen) 0 else DeviceInfo.getStatusBarHeight(),
                    0,
                    0
                )
            }
        }
    }

    override fun showActionBar() {
        if (!mNoTopBar) {
            MainThreadExecutor.post { view?.findViewById<FrameLayout>(R.id.tool_bar)?.setVisibility(View.VISIBLE) }
        }
    }


    private fun initWebView() {
        // The clients must be attached before any load so page events reach this fragment.
        mWebView?.setWVBridgeSource(this)
        mWebView?.setWebChromeClient(mChromeClient)
        mWebView?.setWebViewClient(mWebClient)
        // Exposes a JsBridge over this web view to scripts under the name "UT4Aplus".
        mWebView?.let { it.addJavascriptInterface(JsBridge(it), "UT4Aplus") }
        val js = (ServiceManager2.getService(IBrowserService::class.java) as? BrowserService)?.browserAdapter?.getJsInterfaceName();
        // The adapter's bridge is added only when the adapter supplies both an interface name and
        // a bridge object.
        js?.let {
            (ServiceManager2.getService(IBrowserService::class.java) as? BrowserService)?.browserAdapter?.getInterfaceJsBridge(this)?.let {
                mWebView?.addJavascriptInterface(it, js)
            }
        }

    }

    private fun setKeyboardChangeListener() {
        if (keyboardChangeListener == null) {
            // Created once per fragment and released in onDestroy. mRootView!! throws if this runs
            // before the root view exists, so onInitView calls it after the view is built.
            keyboardChangeListener = KeyboardChangeListener(mRootView!!)
        }
    }
}
