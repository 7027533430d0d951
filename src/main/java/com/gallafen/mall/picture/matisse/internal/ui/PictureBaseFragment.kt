/*
 * Base fragment for the picture album screens. It sets slide animations, the background and
 * status-bar padding, and reports page statistics through StatEventBuilder. onViewCreated arms
 * needStatAfterLoadPage and sends load_page_start; the first later call to loadComplete,
 * pageEmptyStat or pageFailStat consumes that flag and sends the matching load result. page_view
 * is sent once, after both loadComplete and onForeground have happened in either order. After
 * that, onBackground sends page_time and onDestroy sends page_exit. Every event carries an spm
 * string built from the page name, and subclasses tune behaviour through the open hooks.
 */
package com.gallafen.mall.picture.matisse.internal.ui

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.View

import androidx.fragment.app.Fragment

import com.gallafen.common.adapter.gundamx.BaseBizFragment
import com.gallafen.mall.picture.matisse.ui.AlbumActivity
import com.r2.diablo.arch.componnent.gundamx.core.BaseActivity
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment

import com.gallafen.commonlibrary.utils.StatusBarUtil as StatusBarUtils
import com.gallafen.common.stat.BizLogPage as PageStatHost
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import com.gallafen.mall.res.AnimRes
import com.r2.diablo.arch.componnent.gundamx.core.BundleWrapper as BizLogBundleWrapper

/**
 * 基础fragment
 */
abstract class PictureBaseFragment : BaseFragment(), PageStatHost {

    /**
     * Set once by loadComplete and never reset; page_view and page_time both require it.
     */
    private var mLoadComplete = false
    /**
     * Each of these guards a once-only event, so page_view and page_exit are sent at most once per
     * instance.
     */
    private var mPageViewDone = false
    private var mPageExitDone = false

    /**
     * Armed by onViewCreated. Whichever of loadComplete, pageEmptyStat or pageFailStat runs first
     * clears it, so only one load result event follows each load_page_start.
     */
    var needStatAfterLoadPage = false

    /**
     * Refreshed on every tryPageView call, even after page_view was sent, so page_time measures
     * only the latest foreground stretch.
     */
    private var mVisibleTime = 0L

    /**
     * mPageLoadStartTime is taken in onViewCreated for the load_page_complete duration;
     * mPageViewStartTime is taken at page_view for the page_exit duration.
     */
    private var mPageLoadStartTime = 0L
    private var mPageViewStartTime = 0L

    /**
     * Slide animations for opening and closing the page, assigned to fields inherited from
     * BaseFragment.
     */
    init {
        // 横向动画
        mEnterAnimRes = AnimRes.uikit_open_slide_in
        mExitAnimRes = AnimRes.uikit_open_slide_out
        mPopEnterAnimRes = AnimRes.uikit_close_slide_in
        mPopExitAnimRes = AnimRes.uikit_close_slide_out
    }

    /**
     * ================================= 上报专用 ===============================================
     */

    private fun tryPageView() {
        // Subclasses that opt out get no automatic events at all, and mVisibleTime is not updated
        // either.
        if (ignoreAutoPageStat()) {
            return
        }
        mVisibleTime = SystemClock.uptimeMillis()

        if (mPageViewDone) {
            return
        }

        // Whichever of loadComplete or onForeground comes second triggers page_view. For example,
        // data that finishes loading while the page is not in the foreground waits for
        // onForeground.
        if (mLoadComplete && isForeground()) {
            mPageViewDone = true
            mPageViewStartTime = SystemClock.uptimeMillis()

            val eventBuilder = StatEventBuilder.makePage("page_view")
                .withSpm(generateCurrentSpm(), this)

            val extArgs = getPageViewExtArgs()
            if (null != extArgs) {
                eventBuilder.putAll(extArgs)
            }

            eventBuilder.commit()
        }
    }

    fun tryPageExit() {
        if (ignoreAutoPageStat()) {
            return
        }
        // page_exit requires a prior page_view, and its duration runs from that page_view. For
        // example, a view at 1000 ms uptime and a destroy at 6000 ms give 5000.
        if (mPageViewDone && !mPageExitDone) {
            mPageExitDone = true
            val duration = SystemClock.uptimeMillis() - mPageViewStartTime
            val eventBuilder = StatEventBuilder.makePage("page_exit")
            eventBuilder.withSpm(generateCurrentSpm(), this)
            eventBuilder.put("duration", duration)


            val extArgs = getPageExitExtArgs()
            if (null != extArgs) {
                eventBuilder.putAll(extArgs)
            }

            eventBuilder.commit()
        }
    }

    open fun tryPageTime() {
        if (ignoreAutoPageStat()) {
            return
        }

        // This can fire on every onBackground. For example, a return to the foreground at 2000 ms
        // and a background at 2500 ms report 500, because mVisibleTime is reset on each return.
        if (mPageViewDone && mLoadComplete) {
            val duration = SystemClock.uptimeMillis() - mVisibleTime
            val eventBuilder = StatEventBuilder.makePage("page_time")
                .withSpm(generateCurrentSpm(), this)
            eventBuilder.put("duration", duration)
            eventBuilder.commit()
        }
    }

    /**
     * ================================= 数据加载 ===============================================
     */

    fun loadComplete() {
        // Only the first call can trigger page_view. Later calls still send load_page_complete if
        // onViewCreated armed the flag again.
        if (!mLoadComplete) {
            mLoadComplete = true
            tryPageView()
        }
        if (needStatAfterLoadPage) {
            needStatAfterLoadPage = false
            StatEventBuilder.makeTech("load_page_complete")
                .apply {
                    withSpm(generateCurrentSpm(), this@PictureBaseFragment)
                    // Time from onViewCreated to this call.
                    put("duration", SystemClock.uptimeMillis() - mPageLoadStartTime)
                    getPageViewExtArgs()?.let {
                        this.putAll(it)
                    }
                }
                .commit()
        }
    }

    fun pageEmptyStat() {
        if (needStatAfterLoadPage) {
            needStatAfterLoadPage = false
            val eventBuilder = StatEventBuilder.makeTech("load_page_empty")
            eventBuilder.withSpm(generateCurrentSpm(), this)
            val extArgs = getPageViewExtArgs()
            if (null != extArgs) {
                eventBuilder.putAll(extArgs)
            }
            eventBuilder.commit()
        }
    }

    fun pageFailStat(errorCode: Int? = 0, errorMessage: String? = null) {
        if (needStatAfterLoadPage) {
            needStatAfterLoadPage = false
            val eventBuilder = StatEventBuilder.makeTech("load_page_fail")
            eventBuilder.withSpm(generateCurrentSpm(), this)
            // errorCode defaults to 0 and the message to null when the caller gives none.
            eventBuilder.put("code", errorCode)
            eventBuilder.put("message", errorMessage)
            val extArgs = getPageViewExtArgs()
            if (null != extArgs) {
                eventBuilder.putAll(extArgs)
            }
            eventBuilder.commit()
        }
    }

    /**
     * ================================= 生命周期 ===============================================
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!this.isTransparent()) {
            // 直接使用getPageBgColor作为页面背景色
            view.setBackgroundColor(getPageBgColor())
        }

        // In immersive mode only the view named by getCustomImmerseViewId gets the status-bar
        // padding, and no view does while it returns the default -1. Otherwise the whole root view
        // is pushed below the status bar.
        if (isImmerse()) {
            // 顶部padding 避开状态栏
            if (getCustomImmerseViewId() > 0) {
                view.findViewById<View?>(getCustomImmerseViewId())?.setPadding(
                    0,
                    StatusBarUtils.getStatusBarHeight(activity),
                    0,
                    0
                )
            }
        } else {
            // 顶部padding 避开状态栏
            view.setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0)
        }

        // Arms the one-shot load result report and stamps its start time.
        if (!ignoreAutoPageStat()) {
            needStatAfterLoadPage = true
            mPageLoadStartTime = SystemClock.uptimeMillis()
            val eventBuilder = StatEventBuilder.makeTech("load_page_start")
            eventBuilder.withSpm(generateCurrentSpm(), this)
            eventBuilder.commit()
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

    override fun getHostActivity(): Class<*>? {
        // Declares AlbumActivity as the hosting activity class.
        return AlbumActivity::class.java
    }

    /**
     * ================================= 重载方法 ===============================================
     */
    /**
     * 是否沉浸式
     */
    open fun isImmerse(): Boolean = false

    fun popFragment() {
        // Does nothing when detached or while the activity is finishing. BaseActivity hosts use
        // their own pop; other hosts pop the fragment back stack synchronously.
        val activity = activity ?: return
        if (activity.isFinishing) {
            return
        }
        if (activity is BaseActivity) {
            activity.popCurrentFragment()
        } else {
            activity.supportFragmentManager.popBackStackImmediate()
        }
    }


    /**
     * 获取当前fragment
     */
    open fun getCurrentFragment(): BaseBizFragment? {
        return null
    }

    /**
     * 是否忽略上报
     */
    open fun ignoreAutoPageStat(): Boolean {
        return false
    }

    /**
     * 获取子类自定义扩展的参数，open的方法可以允许子类重载逻辑
     */
    open fun getPageViewExtArgs(): Map<String?, Any?>? {
        return null
    }

    /**
     * 获取页面离场的扩展
     */
    open fun getPageExitExtArgs(): Map<String?, Any?>? {
        return null
    }

    /**
     * 页面背景色，对于有些页面可能有特殊的要求
     */
    open fun getPageBgColor(): Int {
        return Color.parseColor("#F5F7FA")
    }

    /**
     * 自定义沉浸态View Id，对于沉浸态View不能简单的取id为titleBar的视图，
     * 有些页面的naviBar能是recyclerView的headView或是其它
     */
    open fun getCustomImmerseViewId(): Int {
        return -1
    }

    /**
     * ************************************spm begin*****************************************************
     */
    override fun isTransparent(): Boolean {
        return false
    }

    override fun getBizLogPageBundleWrapper(): BizLogBundleWrapper? {
        var root: Fragment? = this
        // Walks up to the outermost parent fragment, so nested fragments read the root page's
        // bundle.
        while (root?.parentFragment != null) {
            root = root.parentFragment
        }
        return if (root is BaseFragment) root.getBundleWrapper() else null
    }

    override fun getBizLogPageName(): String? = null

    fun generateCurrentSpm(block: String? = null, position: Int? = null): String {
        return generateCurrentSpm(block, position?.toString())
    }

    fun generateCurrentSpm(block: String? = null, position: String?): String {
        // Missing parts become "0". With the default null page name, generateCurrentSpm("banner",
        // 3) gives "gcmall.0.banner.3". Called with no arguments, it resolves to the Int overload
        // and gives "gcmall.0.0.0".
        val pageName = getBizLogPageName() ?: "0"
        return "gcmall.$pageName.${block ?: "0"}.${position ?: "0"}"
    }

    fun putSpmBundle(bundle: Bundle?, block: String? = null, position: Int? = null): Bundle {
        return putSpmBundle(bundle, block, position?.toString())
    }

    fun putSpmBundle(bundle: Bundle?, block: String? = null, position: String?): Bundle {
        // A null bundle is replaced by a new one. "spm" is this page's spm, and "spm1" is the spm
        // found in the root fragment's bundle, added only when present.
        val currentBundle = bundle ?: Bundle()
        currentBundle.putString("spm", generateCurrentSpm(block, position))
        getSpmInBundle()?.let {
            currentBundle.putString("spm1", it)
        }
        return currentBundle
    }

    fun getSpmInBundle(): String? {
        return getBizLogPageBundleWrapper()?.getString("spm")
    }
    /**
     * ******************************************spm end*****************************************************
     */
}
