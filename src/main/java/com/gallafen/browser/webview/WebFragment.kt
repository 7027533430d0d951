/*
 * Hosts a web page inside a fragment and acts as the IHybridContainer that page-side bridge calls
 * drive. onCreate reads url, target, fullscreen, hasTitle, refresh and title from the arguments
 * and builds the final URL by appending the other argument entries as query parameters. The view
 * step then builds the toolbar, wires pull-to-refresh, loading and error views, and loads the URL.
 * After that, bridge calls toggle the toolbar, immersion, refresh and back interception. Back
 * presses, lifecycle changes and foreground/background events are passed on to the page as
 * JavaScript calls.
 */
package com.gallafen.browser.webview

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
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

import com.gallafen.base.uikit.toolbar.Toolbar
import com.gallafen.mall.ui.homepage.view.HomePageRefreshLayout
import com.gallafen.browser.api.IHybridContainer
import com.gallafen.browser.bridge.interceptor.BridgeEventHandler
import com.gallafen.common.adapter.gundamx.BaseBizFragment
import com.uc.webview.export.WebView

import app.util.ToastUtils
import com.gallafen.commonlibrary.utils.ActivityConfigurator
import lib.app.browser.R
import com.gallafen.browser.bridge.BridgeFacade
import com.r2.diablo.arch.library.base.environment.AppContextHolder
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.commonlibrary.utils.ThreadUtils as ThreadUtils2
import com.r2.diablo.arch.library.base.util.BundleUtil as BundleUtils
import com.r2.diablo.arch.library.base.util.DeviceInfo2

import com.gallafen.mall.res.AnimRes
import com.gallafen.mall.res.DrawableRes
import com.gallafen.base.uikit.toolbar.ToolbarSpacerItem as ToolbarEmptyItem
import com.gallafen.base.uikit.toolbar.ToolbarIconItem
import com.gallafen.base.uikit.toolbar.ToolbarTitleItem

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class WebFragment : BaseBizFragment(), IHybridContainer {
    /**
     * Kept beyond requireView so onDestroy can still reach the web view after the fragment's view
     * is released.
     */
    private var mRootView: View? = null
    /**
     * URL built by generateTargetFromBundle; refreshUrl compares it with the raw argument to
     * decide whether to load.
     */
    private var mUrl: String? = null
    private var mTitle: String? = null
    /**
     * Set by setWhetherCanCallback; when true, every back press first runs mCallbackMethodName as
     * a no-argument JS function.
     */
    private var mWhetherCanCallback: Boolean = false
    private var mCallbackMethodName: String? = null


    /**全面屏模式*/
    private var mFullscreen: Boolean = false
    /**
     * Read from the "refresh" argument (default true); while false the scroll listener never
     * re-enables pull-to-refresh.
     */
    private var mNeedRefresh = true
    /**是否沉浸式*/
    private var mImmerse: Boolean = false
    /**是否拦截返回*/
    private var mInterceptBack: Boolean = false
    /**
     * JS function run instead of normal back handling while interception applies; see
     * canInterceptBack.
     */
    private var mInterceptCallbackMethod: String = ""
    /**
     * Page URL captured when interception was requested, so only that page is intercepted.
     */
    private var mInterceptBackUrl: String = ""

    /**默认最多选中1张，如需要多张使用[setMaxSelectCount]设置*/
    private var maxSelectCount: Int? = 1
    /**
     * 1024 * 1024 * 50 = 52,428,800.
     */
    private var maxSize: Int? = 1024 * 1024 * 50;//最大为50M

    /**
     * Slide animations used when this fragment is pushed and popped.
     */
    init {
        mEnterAnimRes = AnimRes.uikit_open_slide_in
        mExitAnimRes = AnimRes.uikit_open_slide_out
        mPopEnterAnimRes = AnimRes.uikit_close_slide_in
        mPopExitAnimRes = AnimRes.uikit_close_slide_out
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.browser_fragment_web, container, false)
        // Removes the inflated root from any parent it already has so it can be returned as this
        // fragment's view.
        if ((mRootView?.parent) is ViewGroup) {
            (mRootView?.parent as ViewGroup).removeView(mRootView)
        }

        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    override fun setActivityTranslate(isTranslate: Boolean) {
        isGoneTooBar(isTranslate, false)
    }

    override fun setActivityTranslateAndHideActionBar(isTranslate: Boolean) {
        isGoneTooBar(isTranslate, true)
    }

    /**
     * Translucent mode drops the status-bar top padding and, when isGone is true, also hides the
     * toolbar; otherwise the top padding equals the status-bar height so content sits below it.
     */
    private fun isGoneTooBar(isTranslate: Boolean, isGone: Boolean) {
        mImmerse = isTranslate
        if (isTranslate) {
            mRootView?.setPadding(0, 0, 0, 0)
            if (isGone) {
                requireView().findViewById<Toolbar>(R.id.tool_bar).visibility = View.GONE
            }
        } else {
            mRootView?.setPadding(0, ActivityConfigurator.getStatusBarHeight(activity), 0, 0)
        }
    }

    /**
     * 设置右边按钮操作
     *
     * @param clickListener 右边按钮点击事件
     */
    override fun setSharedInfo(
        clickListener: View.OnClickListener?
    ) {
        requireView().findViewById<Toolbar>(R.id.tool_bar).addItem(
            ToolbarIconItem(
                context,
                R.drawable.browser_share, clickListener
            )
        )
    }

    override fun spmInBundle(): String {
        return spmInBundle ?: ""
    }

    override fun getHostActivity(): Class<out Activity?>? {
        return null
    }

    /**
     * Lets the BridgeFacade host helper rewrite the domain when one is present. Returns false
     * without loading when the resulting URL is empty.
     */
    override fun loadUrl(url: String?): Boolean {
        var newUrl = url
        val adapter = BridgeFacade.testHostHelp
        if (adapter != null) {
            val replaceJymDomain = adapter.replaceJymDomain(url)
            if (replaceJymDomain != null) {
                newUrl = replaceJymDomain
            }
        }
        Logger.log("Browser: loadUrl() called with: url = [$newUrl]")
        if (!TextUtils.isEmpty(newUrl)) {
            requireView().findViewById<JymWebView>(R.id.webview)?.loadUrl(newUrl)
            return true
        }

        return false
    }

    override fun showActionBar(json: String?) {
        requireView().findViewById<Toolbar>(R.id.tool_bar)?.visibility = View.VISIBLE
    }

    /**
     * The toolbar is shown again with the title unless the arguments asked for fullscreen.
     */
    override fun setTitle(title: String?) {
        if (!mFullscreen) {
            requireView().findViewById<Toolbar>(R.id.tool_bar)?.visibility = View.VISIBLE
        }
        requireView().findViewById<Toolbar>(R.id.tool_bar)?.setTitle(title)
    }

    /**
     * Returns the context only when it is an Activity, otherwise null.
     */
    override fun getContainerActivity(): Activity? {
        val context = context
        return if (context is Activity) {
            context as Activity?
        } else null
    }


    override fun getMaxSelectCount(): Int? {
        return maxSelectCount
    }

    override fun getMaxSize(): Int? {
        return maxSize
    }

    /**
     * Only an explicit false shows the toolbar; null and true both hide it.
     */
    override fun hideActionBar(hideStatus: Boolean?) {
        requireView().findViewById<Toolbar>(R.id.tool_bar)?.visibility =
            if (hideStatus == false) View.VISIBLE else View.GONE
    }

    /**
     * Re-reads the "immerse" argument on every call, replacing any value set earlier through
     * setActivityTranslate.
     */
    override fun isImmerse(): Boolean {
        mImmerse =
            BundleUtils.getBoolean(bundleArguments, "immerse")
        return mImmerse
    }

    override fun setWhetherCanCallback(flag: Boolean?, methodName: String?) {
        mWhetherCanCallback = flag ?: false
        mCallbackMethodName = methodName
    }

    /**
     * Records the current page URL together with the flag, so later back presses are intercepted
     * only while the web view is still on that URL.
     */
    override fun interceptBack(intercept: Boolean?, callbackMethod: String?) {
        mInterceptBack = intercept ?: false
        mInterceptCallbackMethod = callbackMethod ?: ""
        mInterceptBackUrl = requireView().findViewById<JymWebView>(R.id.webview)?.getCurrentUrl() ?: ""
    }

    /**
     * Applies the flag to the refresh layout right away as well as storing it for the scroll
     * listener.
     */
    override fun setNeedRefresh(needRefresh: Boolean) {
        this.mNeedRefresh = needRefresh
        requireView().findViewById<HomePageRefreshLayout>(R.id.swipe_refresh)?.setEnable(needRefresh)
    }

    override fun hideToolBar(hideStatus: Boolean) {
        requireView().findViewById<Toolbar>(R.id.tool_bar)?.visibility =
            if (hideStatus) View.GONE else View.VISIBLE
    }

    override fun isPullToRefresh(): Boolean? {
        return requireView().findViewById<HomePageRefreshLayout>(R.id.swipe_refresh)?.isEnable()
    }

    /**
     * The change is posted, and it is skipped when ActivityConfigurator reports that the
     * activity's status-bar colour is already set.
     */
    override fun setStatusBarStyle(backgroundColor: Int, style: Boolean) {
        ThreadUtils2.post(Runnable {
            if (!ActivityConfigurator.isStatusBarColorSet(getActivity())) {
                ActivityConfigurator.setStatusBarStyle(getActivity(), backgroundColor, style)
            }
        })
    }

    override fun setStatusBarColor(backgroundColor: Int) {
        ThreadUtils2.post(Runnable {
            if (!ActivityConfigurator.isStatusBarColorSet(getActivity())) {
                ActivityConfigurator.setStatusBarColor(getActivity(), backgroundColor)
            }
        })
    }

    override fun setMaxSize(max: Int?) {
        this.maxSize = max;
    }

    override fun setMaxSelectCount(max: Int?) {
        this.maxSelectCount = max;
    }

    /**
     * A pull reloads the web view. The scroll listener enables pulling only while the page is
     * scrolled to the top (top == 0), and only when mNeedRefresh is true, so the gesture does not
     * take over inner scrolling.
     */
    private fun setRefreshLayout() {
        val swipeRefreshLayout: HomePageRefreshLayout? =
            requireView().findViewById(R.id.swipe_refresh)
        swipeRefreshLayout?.setOnRefreshListener(object : HomePageRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                requireView().findViewById<JymWebView>(R.id.webview)?.refresh()
            }
        })

        requireView().findViewById<JymWebView>(R.id.webview)
            ?.setMScrollListener(object : JymWebView.ScrollListener {
                override fun onScroll(top: Int) {
                    if ((mNeedRefresh)) {
                        requireView().findViewById<HomePageRefreshLayout>(R.id.swipe_refresh)?.setEnable(top == 0)
                    }
                }
            })
    }

    /**
     * H5调用刷新完成
     */
    override fun refreshComplete() {
        val refreshLayout =
            requireView().findViewById<HomePageRefreshLayout>(R.id.swipe_refresh)
        // Finishing is posted and only requested while a refresh is running, so a call with no
        // pull in progress does nothing.
        if (refreshLayout?.isRefreshing() == true) {//是否在刷新
            ThreadUtils2.post(Runnable { requireView().findViewById<HomePageRefreshLayout>(R.id.swipe_refresh)?.finishRefresh() })
            //关闭刷新状态
        }
    }


    /**
     * Order matters here: the container must be set on the web view and the refresh and loading
     * views wired before refreshUrl loads the page. The final setNeedRefresh then applies the
     * argument-derived flag over whatever setRefreshLayout left enabled.
     */
    private fun initView() {
        val toolbar = requireView().findViewById<Toolbar>(R.id.tool_bar)
        // Toolbar layout is back icon, spacer, title from the "title" argument, spacer.
        toolbar?.addItem(
            ToolbarIconItem(
                context,
                DrawableRes.ic_back, BackClickListener
            )
        )
        toolbar?.addItem(ToolbarEmptyItem(context))
        toolbar?.addItem(ToolbarTitleItem(context, mTitle))
        toolbar?.addItem(ToolbarEmptyItem(context))
        refreshFullscreenState()

        val webView = requireView().findViewById<JymWebView>(R.id.webview)
        webView?.setMHybridContainer(this)

        setRefreshLayout()
        setLoadingAndErrorView()
        refreshUrl()
        setNeedRefresh(mNeedRefresh)
    }

    /**
     * 全面屏
     */
    private fun refreshFullscreenState() {
        requireView().findViewById<Toolbar>(R.id.tool_bar)?.visibility =
            if (mFullscreen) View.GONE else View.VISIBLE
    }

    /**
     * Runs the optional JS callback first. Then the intercept callback consumes the press when
     * interception applies. Otherwise the press goes to the web view's history and, failing that,
     * to the base fragment.
     */
    override fun onBackPressed(): Boolean {
        if ((mWhetherCanCallback)) {
            requireView().findViewById<JymWebView>(R.id.webview)
                ?.loadUrl("javascript:$mCallbackMethodName()")
        }
        if (canInterceptBack()) {
            callJs(mInterceptCallbackMethod, "")
            return true
        }
        return requireView().findViewById<JymWebView>(R.id.webview)?.back() == true || super.onBackPressed()
    }

    /**
     * True only when interception is on, the current URL is non-empty, and it equals the URL
     * captured by interceptBack.
     */
    private fun canInterceptBack(): Boolean {
        val url = requireView().findViewById<JymWebView>(R.id.webview)?.getCurrentUrl()
        return (mInterceptBack && !TextUtils.isEmpty(url)) && (url == mInterceptBackUrl)
    }

    /**
     * Pauses the web view before the fragment, and resumes it in onResume, so page activity
     * follows the fragment lifecycle.
     */
    override fun onPause() {
        requireView().findViewById<JymWebView>(R.id.webview)?.onPause()
        super.onPause()
    }

    override fun onResume() {
        requireView().findViewById<JymWebView>(R.id.webview)?.onResume()
        super.onResume()
    }

    /**
     * Runs before the view exists, so the URL, fullscreen, refresh and title values are ready when
     * initView uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var url = BundleUtils.getString(bundleArguments, "url")
        // "target" is used as a fallback when "url" is empty.
        if (TextUtils.isEmpty(url)) {
            url = BundleUtils.getString(bundleArguments, "target")
        }

        mUrl = generateTargetFromBundle(url)
        // Fullscreen when "fullscreen" is true or when "hasTitle" is explicitly false.
        mFullscreen =
            BundleUtils.getBoolean(bundleArguments, "fullscreen", false) ||
                    !BundleUtils.getBoolean(
                        bundleArguments,
                        "hasTitle",
                        true
                    )
        mNeedRefresh = BundleUtils.getBoolean(
            bundleArguments,
            "refresh",
            true
        )

        mTitle = BundleUtils.getString(bundleArguments, "title")
    }

    private fun generateTargetFromBundle(oldTarget: String?): String? {
        var target = oldTarget
        if (bundleArguments == null || bundleArguments === Bundle.EMPTY) {
            bundleArguments = Bundle()
        }
        bundleArguments?.putString("statusBarHeight", DeviceInfo2.getStatusBarHeight().toString())
        if (!TextUtils.isEmpty(target) && !bundleArguments!!.isEmpty) {
            val builder = StringBuilder()
            // When the target already has a query, every parameter is joined with "&"; otherwise
            // the first gets "?".
            val containsSuffix = target!!.contains("?")
            val ignoreKeySet = bundleArguments!!.keySet()
            for (key in ignoreKeySet) {
                if (ignoreKeyWhenGenerateTarget(key)) {
                    continue
                }
                var value: Any? = bundleArguments!![key]
                // Strings are URL-encoded as UTF-8 unless they equal the target itself, which
                // drops the url/target entry. Numbers and booleans use toString, and all other
                // types are dropped.
                if (value is String && target != value) {
                    var encodeValue: String? = null
                    try {
                        encodeValue = URLEncoder.encode(value as String?, "utf-8")
                    } catch (e: UnsupportedEncodingException) {
                        Logger.logError(e)
                    }
                    value = encodeValue
                } else if (value is Number || value is Boolean) {
                    value = value.toString()
                } else {
                    value = null
                }
                val param = if (key + "=" + value == null) "" else key + "=" + value
                // Skips empty values and any key=value pair the target already contains, so
                // entries are not duplicated.
                if (TextUtils.isEmpty(value as CharSequence?) || target!!.contains(param)) {
                    continue
                }
                if (!containsSuffix) {
                    if (builder.length <= 0) {
                        builder.append("?")
                    } else {
                        builder.append("&")
                    }
                } else {
                    builder.append("&")
                }
                builder.append(param)
            }

            Logger.log("generateTargetFromBundle params: $builder")

            if (builder.length > 0) {
                target += builder
            }
        }

        return target
    }

    /**
     * These keys are never copied into the URL.
     */
    private fun ignoreKeyWhenGenerateTarget(key: String): Boolean {
        return "st_ucid" == key || "st" == key || "serviceTicket" == key
                || "sid" == key || "clusterCode" == key
    }

    /**
     * requireView cannot be used here because the fragment view is already released by onDestroy.
     * The bridge event observers registered for this container are cleared as well.
     */
    override fun onDestroy() {
        mRootView?.findViewById<JymWebView>(R.id.webview)?.destroy()
        BridgeEventHandler.getInstance().clearEventObserver(this)
        super.onDestroy()
    }

    override fun onBackground() {
        super.onBackground()
        // Informs the page through a JS call with no arguments, which callJs renders as
        // onPageBackgroundCB(null).
        callJs("onPageBackgroundCB")
    }

    override fun onForeground() {
        super.onForeground()
        callJs("onPageForegroundCB")
    }

    override fun isTransparent(): Boolean {
        return false
    }

    override fun closeWindow() {
        popFragment()
    }

    override fun back(): Boolean? {
        return requireView().findViewById<JymWebView>(R.id.webview)?.back()
    }

    override fun evaluateJavascript(url: String, resultCallback: ValueCallback<String>?) {
        requireView().findViewById<JymWebView>(R.id.webview)?.evaluateJavascript(url, resultCallback)
    }

    /**
     * Compares the raw url/target argument with mUrl built in onCreate. If neither url nor target
     * is given, both stay equal and nothing is loaded. Otherwise the JS bridge interface is
     * attached when the host helper supplies both the interface and its name, and the URL is
     * rebuilt and loaded.
     */
    private fun refreshUrl() {
        var url = BundleUtils.getString(bundleArguments, "url")
        if (TextUtils.isEmpty(url)) {
            url = BundleUtils.getString(bundleArguments, "target")
        }
        if (TextUtils.equals(mUrl, url)) {
            return
        }
        //将jsAPI设置到webView
        val jsInterface = BridgeFacade.testHostHelp?.getInterfaceJsBridge(this)
        if (jsInterface != null) {
            val jsInterfaceName: String?
            jsInterfaceName = BridgeFacade.testHostHelp?.getJsInterfaceName()
            if (jsInterfaceName != null) {
                requireView().findViewById<JymWebView>(R.id.webview)?.addJavascriptInterface(jsInterface, jsInterfaceName)
            }
        }
        mUrl = generateTargetFromBundle(url)
        loadUrl(mUrl)
        //调试工具
        refreshDevToolView()

    }

    /**
     * Web contents debugging follows the app's debuggable flag. The URL panel is inflated from its
     * stub only when the "key_is_display_web_url" setting is true.
     */
    private fun refreshDevToolView() {
        WebView.setWebContentsDebuggingEnabled((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        val settings = AppContextHolder.getInstance().keyValueStorage
        val isDisplayWebUrl =
            settings.get("key_is_display_web_url", false)
        if (!isDisplayWebUrl) {
            return
        }
        requireView().findViewById<ViewStub>(R.id.viewStub_devHelper).inflate()
        requireView().findViewById<FrameLayout>(R.id.lv_web_url).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_url).text = requireView().findViewById<JymWebView>(R.id.webview).url
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                requireView().findViewById<FrameLayout>(R.id.lv_web_url).visibility = View.GONE
            }

        })
        // Copying re-reads the web view URL, updates the label, and puts the URL on the clipboard.
        // It returns quietly when the URL is empty.
        requireView().findViewById<Button>(R.id.btn_copy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val webView = requireView().findViewById<JymWebView>(R.id.webview)
                val url = webView.getUrl()
                if (TextUtils.isEmpty(url)) {
                    return
                }
                requireView().findViewById<TextView>(R.id.tv_url).text = url
                val clipboardManager =
                    context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(
                        ClipData.newPlainText(
                            url,
                            url
                        )
                    )
                }
                ToastUtils.show("复制成功")
            }
        })
    }

    /**
     * Installs the error and loading views on the web view's UI model. The reload button refreshes
     * the page and hides the error page.
     */
    private fun setLoadingAndErrorView() {
        requireView().findViewById<JymWebView>(R.id.webview)?.wvUIModel?.setErrorView(
            LayoutInflater.from(context)
                .inflate(R.layout.browser_layout_empty, null)
        )
        requireView().findViewById<Button>(R.id.tv_reload).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                requireView().findViewById<JymWebView>(R.id.webview)?.refresh()
                requireView().findViewById<JymWebView>(R.id.webview)?.wvUIModel?.hideErrorPage()
            }

        })
        requireView().findViewById<JymWebView>(R.id.webview)?.wvUIModel?.enableShowLoading()
        requireView().findViewById<JymWebView>(R.id.webview)?.wvUIModel?.setLoadingView(
            LayoutInflater.from(context)
                .inflate(R.layout.browser_layout_web_loading_view, null)
        )
    }

    /**
     * Wraps the call as "javascript:name(params)"; a null params value is rendered as the text
     * null.
     */
    private fun callJs(methodName: String, params: String? = null) {
        evaluateJavascript(
            "javascript:$methodName($params)"
        )
    }

}
