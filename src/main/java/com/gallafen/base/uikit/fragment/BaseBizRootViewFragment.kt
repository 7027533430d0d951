/*
 * Base fragment that builds its root view once and keeps it, pads it below the status bar unless
 * the page is immersive, sets the page background and status bar icon tint, and manages slide
 * transition animations. onCreateView picks the content in order: layout id, then a custom view,
 * then a default layout, and then calls dispatchInit, which runs onInitView. The constructor sets
 * the animation ids through enableAnim, and bundle flags in setBundleArguments can later zero
 * them.
 */
package com.gallafen.base.uikit.fragment

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import com.gallafen.common.adapter.gundamx.BaseBizFragment
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import com.gallafen.mall.res.AnimIds
import com.gallafen.mall.res.ColorIds
import com.gallafen.mall.res.LayoutIds
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.BundleUtil as BundleArgUtils
import com.r2.diablo.arch.library.base.util.DeviceInfo

/**
 * 公共 fragment
 */
abstract class BaseBizRootViewFragment : BaseBizFragment() {
    var mRootView: View? = null
    var mRootContainer: ViewGroup? = null

    /**
     * Runs during construction, so the slide animation ids are in place before bundle arguments
     * can clear them.
     */
    init {
        enableAnim(true)
    }

    @CallSuper
    open fun dispatchInit(view: View) {
        onInitView(view)
    }

    /**
     * An id of 0 in any of the four fields turns that transition off.
     */
    open fun enableAnim(enable: Boolean) {
        Logger.log("BaseBizRootViewFragment ==== $enable")
        if (enable) {
            mEnterAnimRes = AnimIds.uikit_open_slide_in
            mExitAnimRes = AnimIds.uikit_open_slide_out
            mPopEnterAnimRes = AnimIds.uikit_close_slide_in
            mPopExitAnimRes = AnimIds.uikit_close_slide_out
        } else {
            mEnterAnimRes = 0
            mExitAnimRes = 0
            mPopEnterAnimRes = 0
            mPopExitAnimRes = 0
        }
    }

    /**
     * Returning null makes onForeground leave the status bar untouched; true asks for dark icons
     * on a light bar.
     */
    open fun lightStatusBar(): Boolean? {
        return true
    }

    override fun onForeground() {
        super.onForeground()
        lightStatusBar()?.let {
            setLightStatusBar(it)
        }
    }

    fun setLightStatusBar(lightStatusBar: Boolean) {
        // On API 30 and above, only the light-status-bar bit changes, because it is also the mask.
        // Below that, the whole systemUiVisibility value is replaced, and the layout fullscreen
        // and stable flags are always kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //android 11 以上适配
            activity?.window?.insetsController?.setSystemBarsAppearance(
                if (lightStatusBar) WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            if (lightStatusBar) {
                @Suppress("DEPRECATION")
                activity?.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            } else {
                @Suppress("DEPRECATION")
                activity?.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Stored on every call, even when the cached root view is reused.
        this.mRootContainer = container
        // Later calls return the cached view and do not run dispatchInit again, since
        // onDestroyView does not clear mRootView.
        if (mRootView == null) {
            val layoutId = getContentLayout()
            // A layout id of 0 hands the job to getCustomContentView. If that returns null, the
            // default layout below is used.
            this.mRootView = if (layoutId != 0) inflater.inflate(
                layoutId, container, false
            ) else getCustomContentView()
            if (mRootView == null) {
                mRootView =
                    inflater.inflate(LayoutIds.uikit_fragment_base_data, container, false)
            }
            // Non-immersive pages pad the whole root by the status bar height. Immersive pages pad
            // only the view with getCustomImmerseViewId, and only when that id is positive, so the
            // default -1 skips padding.
            if (!isImmerse()) {
                mRootView?.setPadding(0, DeviceInfo.getStatusBarHeight(), 0, 0)
            } else if (getCustomImmerseViewId() > 0) {
                mRootView?.findViewById<View>(getCustomImmerseViewId())
                    ?.setPadding(0, DeviceInfo.getStatusBarHeight(), 0, 0)
            }
            mRootView?.let {
                dispatchInit(it)
            } ?: run {
                // Sent only when no root view could be produced, so onInitView is never called
                // with a missing view.
                StatEventBuilder.event("page_load_fail").putPage(bizLogPageName)
                    .param("message", "rootView init fail").commit()
            }

        }
        return mRootView
    }


    /**
     * 处理初始化视图
     */
    abstract fun onInitView(rootView: View)

    abstract fun getContentLayout(): Int

    open fun getCustomContentView(): View? {
        return null
    }

    override fun getCustomImmerseViewId(): Int {
        return -1
    }

    override fun isImmerse(): Boolean {
        return false
    }


    /**
     * Gives back the cached root view rather than the view stored by the superclass.
     */
    override fun getView(): View? {
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Transparent pages get a clear background; all others get getPageBgColor.
        if (this.isTransparent()) {
            mRootView?.setBackgroundColor(Color.TRANSPARENT)
        } else {
            mRootView?.setBackgroundColor(getPageBgColor())
        }
    }

    override fun getPageBgColor(): Int = resources.getColor(ColorIds.uikit_color_fragment_default_bg)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each flag clears both the normal and the pop id for one direction: disable_enter_anim zeroes
     * enter and pop-enter, and disable_exit_anim zeroes exit and pop-exit.
     */
    override fun setBundleArguments(bundle: Bundle?) {
        super.setBundleArguments(bundle)
        if (BundleArgUtils.getBoolean(bundle, "disable_enter_anim")) {
            mEnterAnimRes = 0
            mPopEnterAnimRes = 0
        }

        if (BundleArgUtils.getBoolean(bundle, "disable_exit_anim")) {
            mExitAnimRes = 0
            mPopExitAnimRes = 0
        }
    }


    /**
     * 判断是否用动画
     */
    override fun isUseAnim(): Boolean {
        // Child fragments never animate. Top-level ones animate unless the bundle sets disableAnim
        // to true.
        if (parentFragment != null) {
            return false
        }
        return !this.bundleWrapper.getBoolean("disableAnim", false)
    }

    /**
     * Returns null before the root view exists. The caller picks V, and the cast to it is not
     * checked.
     */
    fun <V : View?> findViewById(@IdRes id: Int): V? {
        return mRootView?.findViewById(id)
    }

    override fun isTransparent(): Boolean {
        return false
    }
}
