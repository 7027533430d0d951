/*
 * Shows a web page inside a fragment. onCreate reads the url and the page flags from the fragment
 * arguments. onInitView then finds the web view in the inflated container layout, attaches the
 * chrome and web clients, installs the loading and error views and pull-to-refresh, and loads the
 * url. The fragment is both the host for the web client and the bridge source for the web view, so
 * page callbacks and bridge requests (title, action bar, pull-to-refresh, scripts) land here.
 * Every page-load-complete callback ends a running pull refresh. onDestroy detaches and destroys
 * the web view and then releases the client.
 */
package com.r2.diablo.framework.windvane.view

import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.r2.diablo.base.webview.IWVBridgeSource
import com.r2.diablo.base.webview.IWebViewSslErrorHandler
import com.r2.diablo.arch.library.base.util.BundleUtil as BundleArgUtils
import com.r2.diablo.arch.library.base.util.JsonUtils
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor
import lib.diablo.framework.windvane.ui.DiabloLayoutIds
import com.gallafen.mall.res.DiabloResIds
import lib.diablo.framework.windvane.ui.client.DiabloChromeClient
import lib.diablo.framework.windvane.ui.client.DiabloWebFragmentHost
import lib.diablo.framework.windvane.ui.client.DiabloWebViewClient
import com.gallafen.lib.keyboard.KeyboardChangeListener

/**
 * Subclasses can replace both clients through getWebViewClient and getWebChromeClient, and add a
 * player view through getPlayView; everything else is driven by bundle arguments.
 */
open class WVDiabloBaseWebFragment : WVBaseWebFragment(), DiabloWebFragmentHost, IWVBridgeSource {

    /**
     * Taken from the "url" argument and loaded once, from onInitView.
     */
    var mUrl: String? = null

    /**
     * Starts as the argument url and is overwritten by each url reported at page start.
     */
    protected var mStatUrl: String? = null

    /**
     * Stays null until onInitView finds it, and is set back to null in onDestroy, hence the safe
     * calls everywhere.
     */
    protected var mWebView: WVDiabloUCWebView? = null

    /**
     * Assigned only in onInitView, so nothing may use either client before the view is
     * initialised.
     */
    protected lateinit var mChromeClient: DiabloChromeClient

    /**
     * onDestroy calls release on this without a check, so it relies on onInitView having already
     * run.
     */
    protected lateinit var mWebclient: DiabloWebViewClient

    var mNeedLogin: Boolean = false

    /**
     * 是否添加statusbar
     */
    var mImmerse: Boolean = true

    /**
     * Created at most once, from onInitView, and released in onDestroy.
     */
    private var keyboardChangeListener: KeyboardChangeListener? = null

    private var mInterceptBack = false

    /**
     * Besides the initial switch, this flag gates the scroll listener, which re-enables pulling
     * only at the top.
     */
    var isRefreshEnable = false

    /**
     * Decides whether the loading view is used, both on the first load and after a pull refresh
     * finishes.
     */
    var mShowLoading = false

    /**
     * 初始化刷新相关的代码
     */
    private fun initRefreshLayout() {
        // A pull reloads the page and turns off the loading view, so only the pull indicator is
        // visible; refreshComplete restores the choice later.
        val refreshLayout = view?.findViewById<WVDiabloRefreshLayout>(DiabloResIds.wv_diablo_swipe_refresh)
        refreshLayout?.setOnRefreshListener {
            mWebView?.refresh()
            mWebView?.wvUIModel?.disableShowLoading()
        }

        // While refresh is allowed, pulling is enabled only at scroll offset 0; for example, top
        // 120 disables it until the page is scrolled back up.
        mWebView?.setScrollListener { top ->
            if (isRefreshEnable) {
                val refreshLayout2 = view?.findViewById<WVDiabloRefreshLayout>(DiabloResIds.wv_diablo_swipe_refresh)
                refreshLayout2?.setEnable(top == 0)
            }
        }

        // The base class returns null, so nothing is added unless a subclass supplies a view.
        val playView = getPlayView()
        if (playView != null) {
            view?.findViewById<FrameLayout>(DiabloResIds.tv_play_view)?.addView(playView)
            view?.findViewById<FrameLayout>(DiabloResIds.wv_diablo_tv_play_view)?.addView(playView)
        }
    }

    fun setPictureInfo(maxCount: Int?, max: Int?) {
        // A null count falls back to a limit of 1 picture.
        mChromeClient.setPictureLimit(maxCount ?: 1)
        // max is read as megabytes: null gives 5 * 1024 * 1024 = 5242880 bytes. Values above 2047
        // overflow Int.
        val newSize = (max ?: 5) * 1024 * 1024
        mChromeClient.setPictureSize(newSize)
    }

    fun execScript(function: String, args: Map<String, String>?)  {
        // Runs on the UI thread so the web view is touched on its own thread. If the fragment has
        // no activity, the script is dropped.
        activity?.runOnUiThread(Runnable {
            var jsonStr = ""
            if (args != null) {
                jsonStr = JsonUtils.toJson(args)
            }
            // For example, function "cb" with args {a=1} gives cb({"a":"1"}), and null args give
            // cb().
            val script = "$function($jsonStr)"
            mWebView?.evaluateJavascript(script, null)
        })
    }

    override fun setPullToRefresh(isEnable: Boolean) {
        isRefreshEnable = isEnable
        // The flag is stored as well, so later scroll events keep following it.
        view?.findViewById<WVDiabloRefreshLayout>(DiabloResIds.wv_diablo_swipe_refresh)?.setEnable(isEnable)
    }

    override fun isImmerse(): Boolean {
        return mImmerse
    }

    override fun clearTranslate() {
        // These UI changes are posted to the main thread, so bridge calls from other threads can
        // make them.
        MainThreadExecutor.post(Runnable {
            view?.findViewById<View>(DiabloResIds.wv_diablo_space_status_bar_height)?.visibility = View.GONE
        })
    }

    override fun hiddenActionBar() {
        MainThreadExecutor.post(Runnable {  view?.findViewById<FrameLayout>(DiabloResIds.wv_diablo_tool_bar)?.visibility = View.GONE })
    }

    override fun showActionBar() {
        MainThreadExecutor.post(Runnable {  view?.findViewById<FrameLayout>(DiabloResIds.wv_diablo_tool_bar)?.visibility = View.VISIBLE })

    }

    override fun getStatusBarHeight(): Int {
        val toolBar = view?.findViewById<FrameLayout>(DiabloResIds.wv_diablo_tool_bar)
        // Throws if the fragment view does not exist yet; the value is the toolbar height, not a
        // system status bar value.
        return toolBar!!.height
    }

    override fun setTitle(json: String?) {
        view?.findViewById<TextView>(DiabloResIds.wv_diablo_title)?.text = json
    }

    override fun reload() {
        mWebView?.reload()
    }

    override fun interceptBack(intercept: Boolean) {
        mInterceptBack = intercept
    }


    override fun close() {
        popFragment()
    }

    override fun switchToTab(url: String?, position: Int) {
    }

    override fun pullRefresh(position: String?, color: Int) {
    }

    override fun setViewPageDisableTouchScroll(disable: Boolean) {
    }

    /**
     * 刷新完成
     */
    private fun refreshComplete() {
        // Acts only while a pull refresh is showing. It then closes the indicator and restores the
        // loading-view preference that the pull turned off.
        if (view?.findViewById<WVDiabloRefreshLayout>(DiabloResIds.wv_diablo_swipe_refresh)?.isRefreshing == true) {
            MainThreadExecutor.post {
                view?.findViewById<WVDiabloRefreshLayout>(DiabloResIds.wv_diablo_swipe_refresh)?.showReleaseState()
                if (mShowLoading) {
                    mWebView?.wvUIModel?.enableShowLoading()
                } else {
                    mWebView?.wvUIModel?.disableShowLoading()
                }
            }
        }
    }

    /**
     * 添加软键盘状态监听
     */
   private fun setKeyboardChangeListener() {
        if (keyboardChangeListener == null) {
            // Needs mRootView, so it may only run after the view exists.
            keyboardChangeListener = KeyboardChangeListener(mRootView!!)
        }
    }

    /**
     * 加载页面
     * @param url 页面链接
     */
   private fun loadUrl(url: String?): Boolean {
        Logger.debug("DiabloBaseWebFragment: load url = $url")
        // A missing url loads nothing and returns false.
        if (url == null) {
            return false
        }
        Logger.debug("DiabloBaseWebFragment: load url real url = $url")
        mWebView?.loadUrl(url)
        return true
    }

    /**
     * 设置加载页面和错误页面
     */
    private fun setLoadingAndErrorView() {
        val rootView = mWebView?.wvUIModel
        // The error view is inflated without a parent and handed to the web view's UI model.
        rootView?.setErrorView(LayoutInflater.from(activity).inflate(DiabloLayoutIds.wv_diablo_layout_empty, null))

        view!!.findViewById<Button>(DiabloResIds.tv_reload).setOnClickListener {
            //向本次加载的url发起重载
            mWebView?.refresh()
            //隐藏错误页面
            mWebView?.wvUIModel?.hideErrorPage()
        }

        // Must be set before the first loadUrl in onInitView so that the first page load follows
        // the argument.
        if (mShowLoading) {
            rootView?.enableShowLoading()
        } else {
            rootView?.disableShowLoading()
        }
        rootView?.setLoadingView(LayoutInflater.from(activity).inflate(DiabloLayoutIds.wv_diablo_layout_web_loading_view, null))
    }

    /**
     * 获取普通网页加载用的WebViewClient
     * @return 返回WebViewClient
     */
    open fun getWebViewClient(): DiabloWebViewClient {
        // The second constructor argument is left null; subclasses override this to supply their
        // own client.
        return DiabloWebViewClient(activity, null)
    }

    /**
     * 获取普通网页加载用的WebChromeClient
     * @return 返回WebChromeClient
     */
    open fun getWebChromeClient(): DiabloChromeClient {
        return DiabloChromeClient()
    }

    /**
     * Identifies this page to the bridge: its arguments, its web view as the view, and the fixed
     * type "h5".
     */
    override fun getSourceBundle(): Bundle? = bundleArguments

    override fun getSourceView(): View? = mWebView

    override fun getSourceType(): String? = "h5"

    override fun getContentLayout(): Int {
        return DiabloLayoutIds.wv_diablo_container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every flag defaults to false when its argument is absent, which overrides mImmerse's
        // initial true.
        val mTmpUrl = BundleArgUtils.getString(bundleArguments, "url")
        mNeedLogin = BundleArgUtils.getBoolean(bundleArguments, "needLogin", false)
        mImmerse = BundleArgUtils.getBoolean(bundleArguments, "immerse", false)
        isRefreshEnable = BundleArgUtils.getBoolean(bundleArguments, "refresh", false)
        mShowLoading = BundleArgUtils.getBoolean(bundleArguments, "showLoading", false)
        mUrl = mTmpUrl
        mStatUrl = mTmpUrl
    }

    /**
     * All three onPageLoadComplete overloads do the same thing, so any completion signal ends a
     * pending refresh.
     */
    override fun onPageLoadComplete(url: String?, title: String?) {
        refreshComplete()
    }

    override fun onWebViewClientPageFailed(url: String?, errCode: Int, errMessage: String?) {
    }

    override fun onWebViewClientPageStart(url: String?) {
        // Keeps mStatUrl equal to the latest page that started loading, including redirects and
        // in-page navigation.
        mStatUrl = url
    }

    override fun onWebViewClientPageFinished(url: String?) {
    }

    override fun onInitView(rootView: View) {
        //状态栏占位view，高度置零
        view!!.findViewById<View>(DiabloResIds.wv_diablo_space_status_bar_height).layoutParams.height = 0

        mRootView?.findViewById<ImageView>(DiabloResIds.wv_diablo_backward)?.setOnClickListener {
            goBack()
        }


        view?.findViewById<ImageView>(DiabloResIds.wv_diablo_close)?.setOnClickListener {
            close()
        }
        view?.findViewById<TextView>(DiabloResIds.wv_diablo_title)?.text = BundleArgUtils.getString(bundleArguments, "title")
        // The toolbar is shown only when the "showActionBar" argument is true.
        view?.findViewById<FrameLayout>(DiabloResIds.wv_diablo_tool_bar)?.visibility = if (BundleArgUtils.getBoolean(bundleArguments, "showActionBar", false)) View.VISIBLE else View.GONE

        mWebView = mRootView?.findViewById(DiabloResIds.wv_diablo_container_web_view)

        // The clients come from the overridable factories and are attached before anything loads.
        // setHost lets the web client report page events back to this fragment.
        mChromeClient = getWebChromeClient()
        mWebclient = getWebViewClient()
        mWebclient.setHost(this)

        mWebView?.setWebChromeClient(mChromeClient)
        mWebView?.setWebViewClient(mWebclient)
        mWebView?.setWVBridgeSource(this)
        // Order matters: the loading and error views and the refresh listeners are in place before
        // loadUrl, and setPullToRefresh runs after initRefreshLayout so it finds the refresh
        // layout.
        setLoadingAndErrorView()
        initRefreshLayout()
        //开始加载页面
        loadUrl(mUrl)
        setPullToRefresh(isRefreshEnable)
        setKeyboardChangeListener()
    }

    /**
     * Hook for subclasses; a non-null view is added to the play containers during
     * initRefreshLayout.
     */
    open fun getPlayView(): View? {
        return null
    }
    override fun onBackground() {
        super.onBackground()
        // Pausing and resuming the web view follows the fragment going to background and
        // foreground.
        mWebView?.onPause()
    }

    override fun onForeground() {
        super.onForeground()
        mWebView?.onResume()
    }

    override fun onPageLoadComplete(url: String?, title: String?, code: String?, msg: String?) {
        refreshComplete()
    }

    override fun onBridgeEvent(event: String?, params: Any?, bridgeCallback: Any?) {

    }

    override fun onBridgeCallback(bridgeName: String?, params: Any?) {
    }

    override fun processPageError(errCode: Int, errMessage: String?) {
    }

    override fun processSslError(sslErrorHandler: IWebViewSslErrorHandler?, error: SslError?) {
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed when the web view handles it itself; otherwise the base class decides.
        if (mWebView?.back() == true) {
            return true
        }
        return super.onBackPressed()
    }

    override fun onPageLoadComplete(data: Bundle?) {
        refreshComplete()
    }

    override fun onDestroy() {
        keyboardChangeListener?.release()
        // The web view is hidden, emptied, removed from its parent and destroyed before the
        // reference is cleared.
        mWebView?.let {
            it.visibility = View.GONE
            it.removeAllViews()
            if (it.parent != null) {
                (it.parent as ViewGroup).removeView(it)
            }
            it.destroy()
            mWebView = null
        }
        mWebclient.release()
        // An exception from the base onDestroy is logged and swallowed, so teardown never throws
        // from here.
        try {
            super.onDestroy()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    override fun goBack() {
        // Web history is used first. With no history, any error page is hidden and the activity's
        // back handling runs.
        if (mWebView?.canGoBack() == true) {
            mWebView?.goBack()
        } else {
            val ui = mWebView?.wvUIModel
            if (ui != null && ui.isErrorShow) {
                ui.hideErrorPage()
            }
            onActivityBackPressed()
        }
    }


}
