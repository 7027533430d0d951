/*
 * Base fragment that sets up a page's background and status-bar padding and sends automatic page
 * statistics through BizLogBuilder. Load timing starts in onViewCreated and ends with the first
 * call to loadComplete, pageEmptyStat or pageFailStat. page_view fires once, when loading is done
 * and the page is in the foreground, whichever of the two comes second. Each background sends
 * page_time for the latest visible stretch, and onDestroy sends page_exit once. Every event
 * carries an spm from generateCurrentSpm. Returning true from ignoreAutoPageStat stops all of
 * these events, including the load outcomes, because needStatAfterLoadPage is then never set.
 */
package com.gallafen.common.adapter.gundamx

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import com.r2.diablo.arch.componnent.gundamx.core.BaseActivity
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import com.gallafen.common.stat.BizLogPage
import com.gallafen.common.stat.BizLogBuilder as StatEvent
import com.gallafen.commonlibrary.utils.ActivityConfigurator
import com.r2.diablo.arch.componnent.gundamx.core.BundleWrapper

/**
 * 业务基Fragment，封装一些通用的业务需求
 */
abstract class BaseBizFragment : BaseFragment(), BizLogPage {
    /**
     * Set in onViewCreated and cleared by whichever load outcome is reported first, so each view
     * creation reports only one of complete, empty or fail.
     */
    private var needStatAfterLoadPage = false
    /**
     * Set once, when page_view fires. page_exit measures from here, so its duration includes any
     * background stretches in between.
     */
    private var mPageViewStartTime = 0L
    private var mPageLoadStartTime = 0L
    /**
     * Refreshed on every foreground, even after page_view is done, so page_time covers only the
     * most recent visible stretch.
     */
    private var mVisibleTime = 0L
    protected var mLoadComplete = false
    protected var mPageViewDone = false
    private var mPageExitDone = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Non-immersive pages pad the whole root view below the status bar. Immersive pages draw
        // under it and pad only the custom view, when its id is positive and the view is found.
        if (!isTransparent()) {
            view.setBackgroundColor(getPageBgColor())
        }
        if (!isImmerse()) {
            view.setPadding(0, ActivityConfigurator.getStatusBarHeight(this.activity), 0, 0)
        } else {
            if (getCustomImmerseViewId() > 0) {
                view.findViewById<View?>(getCustomImmerseViewId())
                        ?.apply {
                            setPadding(0, ActivityConfigurator.getStatusBarHeight(this@BaseBizFragment.activity), 0, 0)
                        }
            }
        }
        if (!ignoreAutoPageStat()) {
            needStatAfterLoadPage = true
            mPageLoadStartTime = SystemClock.uptimeMillis()
            // The load timer starts here; loadComplete subtracts mPageLoadStartTime to get
            // load_page_complete's duration.
            StatEvent.makeTech("load_page_start")
                    .apply {
                        withSpm(generateCurrentSpm(), this@BaseBizFragment)
                    }
                    .commit()
        }
    }

    override fun onForeground() {
        super.onForeground()
        tryPageView()
    }

    override fun onBackground() {
        super.onBackground()
        tryPageTime()
    }

    override fun onDestroy() {
        super.onDestroy()
        tryPageExit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 是否忽略自动页面统计
     *
     * @return 是否忽略
     */
    open fun ignoreAutoPageStat(): Boolean = false

    open fun getPageBgColor(): Int = Color.parseColor("#F5F7FA")

    /**
     * 页面进入
     */
    private fun tryPageView() {
        if (ignoreAutoPageStat()) {
            return
        }
        mVisibleTime = SystemClock.uptimeMillis()
        if (mPageViewDone) {
            return
        }
        // Both conditions are needed. loadComplete calls back into this method, so whichever of
        // load or foreground arrives second triggers page_view.
        if (mLoadComplete && isForeground()) {
            mPageViewDone = true
            mPageViewStartTime = SystemClock.uptimeMillis()
            StatEvent.makePage("page_view").apply {
                withSpm(generateCurrentSpm(), this@BaseBizFragment)
                getPageViewExtArgs()?.let { putAll(it) }
            }.commit()
        }
    }

    open fun tryPageTime() {
        if (ignoreAutoPageStat()) {
            return
        }
        // Unlike page_view, page_time is sent on every background once page_view has happened, and
        // never before it.
        if (mPageViewDone && mLoadComplete) {
            StatEvent.makePage("page_time")
                    .apply {
                        withSpm(generateCurrentSpm(), this@BaseBizFragment)
                        put("duration", SystemClock.uptimeMillis() - mVisibleTime)
                    }
                    .commit()
        }
    }

    /**
     * Extra arguments used by page_view and by the three load outcomes; page_exit uses
     * pageExitExtArgs instead.
     */
    open fun getPageViewExtArgs(): Map<String, Any>? = null

    /**
     * 页面加载完成调用
     */
    fun loadComplete() {
        // A repeated call does not retry page_view, but it can still report completion if a new
        // view has set needStatAfterLoadPage again.
        if (!mLoadComplete) {
            mLoadComplete = true
            tryPageView()
        }
        if (needStatAfterLoadPage) {
            needStatAfterLoadPage = false
            StatEvent.makeTech("load_page_complete")
                    .apply {
                        withSpm(generateCurrentSpm(), this@BaseBizFragment)
                        put("duration", SystemClock.uptimeMillis() - mPageLoadStartTime)
                        getPageViewExtArgs()?.let { putAll(it) }
                    }
                    .commit()
        }
    }

    /**
     * 页面数据为空，无法展示内容时调用
     */
    fun pageEmptyStat() {
        if (needStatAfterLoadPage) {
            needStatAfterLoadPage = false
            StatEvent.makeTech("load_page_empty")
                    .apply {
                        withSpm(generateCurrentSpm(), this@BaseBizFragment)
                        getPageViewExtArgs()?.let { putAll(it) }
                    }
                    .commit()
        }
    }

    /**
     * 页面加载失败
     */
    fun pageFailStat(errorCode: Any? = 0, errorMessage: String? = null) {
        // errorCode defaults to 0, and a missing message is put as null.
        if (needStatAfterLoadPage) {
            needStatAfterLoadPage = false
            StatEvent.makeTech("load_page_fail")
                    .apply {
                        withSpm(generateCurrentSpm(), this@BaseBizFragment)
                        put("code", errorCode)
                        put("message", errorMessage)
                        getPageViewExtArgs()?.let { putAll(it) }
                    }
                    .commit()
        }
    }

    /**
     * 页面退出
     */
    fun tryPageExit() {
        if (ignoreAutoPageStat()) {
            return
        }
        if (mPageViewDone && !mPageExitDone) {
            mPageExitDone = true
            // Example: page_view fired at 10000 ms uptime and the fragment is destroyed at 25000
            // ms, so the duration is 15000.
            val duration = SystemClock.uptimeMillis() - mPageViewStartTime
            StatEvent.makePage("page_exit")
                    .apply {
                        withSpm(generateCurrentSpm(), this@BaseBizFragment)
                        put("duration", duration)
                        pageExitExtArgs?.let { putAll(it) }
                    }
                    .commit()
        }
    }

    open val pageExitExtArgs: Map<String, Any>?
        get() = null

    /**
     * 获取配置在bundle中的spm
     */
    val spmInBundle: String?
        get() = bizLogPageBundleWrapper?.getString("spm")

    open fun isImmerse(): Boolean = false

    open fun getCustomImmerseViewId(): Int = -1

    override fun isTransparent(): Boolean = false

    /**
     * Does nothing when there is no activity or it is finishing. A BaseActivity pops through its
     * own method; any other activity pops the back stack immediately.
     */
    fun popFragment() {
        activity?.let {
            if (!it.isFinishing) {
                if (it is BaseActivity) {
                    it.popCurrentFragment()
                } else {
                    it.supportFragmentManager.popBackStackImmediate()
                }
            }
        }
    }

    /** The same as popFragment(); popCurrentOnly is the form some pages call it in. */
    open fun popFragment(popCurrentOnly: Boolean) {
        popFragment()
    }

    open fun getCurrentFragment(): BaseBizFragment? = null

    /**
     * Writes into the next page's bundle (a new one when null) the spm for the clicked block and
     * position, plus this page's own bundle spm as "spm1" when there is one.
     */
    fun putSpmBundle(
            bundle: Bundle?,
            block: String? = null,
            position: String?
    ): Bundle {
        return (bundle ?: Bundle()).apply {
            putString("spm", generateCurrentSpm(block, position))
            spmInBundle?.let { putString("spm1", it) }
        }
    }

    fun putSpmBundle(
            bundle: Bundle?,
            block: String? = null,
            position: Int? = null
    ): Bundle {
        return putSpmBundle(bundle, block, position?.toString())
    }

    override fun getBizLogPageBundleWrapper(): BundleWrapper? {
        var fragment: Fragment? = this
        // Walks up to the topmost parent fragment, so nested fragments read the root's bundle. The
        // result is null when that root is not a BaseFragment.
        while (fragment?.parentFragment != null) {
            fragment = fragment.parentFragment
        }
        if (fragment is BaseFragment) {
            return (fragment as BaseFragment).bundleWrapper
        }
        return null
    }

    /**
     * spm 第2位
     */
    override fun getBizLogPageName(): String? {
        return null
    }

    /**
     * spm 前缀
     */
    private val spmPre: String
        get() = "gcmall."

    /**
     * spm生成，格式：gcmall.0.0.0
     */
    fun generateCurrentSpm(block: String? = null, position: Int? = null): String {
        return generateCurrentSpm(block, position?.toString())
    }

    fun generateCurrentSpm(block: String? = null, position: String?): String {
        // Missing parts become "0". Example: page name "home", block null, position 2 gives
        // "gcmall.home.0.2".
        return "${spmPre}${bizLogPageName ?: "0"}.${block ?: "0"}.${position ?: "0"}"
    }

    override fun getHostActivity(): Class<*>? {
        return DEFAULT_HOST_ACTIVITY
    }

    companion object {
        /**
         * setDefaultHostActivity must run before getHostActivity is called, or reading this
         * lateinit property throws UninitializedPropertyAccessException.
         */
        private lateinit var DEFAULT_HOST_ACTIVITY: Class<*>
        fun setDefaultHostActivity(clazz: Class<*>) {
            DEFAULT_HOST_ACTIVITY = clazz
        }
    }
}
