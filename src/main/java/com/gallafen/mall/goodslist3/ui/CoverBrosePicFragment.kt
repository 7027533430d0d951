/*
 * Shows a picture-browsing screen by loading another fragment from a class-name string and hosting
 * it in this fragment's container, passing it this fragment's own source bundle. Tapping
 * turnToNextPage hands back a result bundle with pic_click set to true and closes the fragment.
 * Each override first asks the $ipChange hook whether it supports that method, and if so returns
 * the hook's result instead of the built-in value.
 */
package com.gallafen.mall.goodslist3.ui

import android.os.Bundle
import android.view.View
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment
import kotlinx.android.synthetic.main.fragment_coverbrowse.*
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade as ComponentRegistry
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds

class CoverBrosePicFragment : BaseBizRootViewFragment() {
    override fun getContentLayout(): Int {
        val ipChange = `$ipChange`
        // The same key string goes to support and to dispatch, and the hook's result is cast to
        // Int, so a hook that returns another type throws ClassCastException.
        return if (AndroidInstantRuntime.support(ipChange, "-1007467660")) {
            ipChange!!.`ipc$dispatch`("-1007467660", arrayOf<Any>(this)) as Int
        } else LayoutIds.fragment_coverbrowse
    }

    override fun lightStatusBar(): Boolean? {
        val ipChange = `$ipChange`
        return if (AndroidInstantRuntime.support(ipChange, "-1448445248")) {
            ipChange!!.`ipc$dispatch`("-1448445248", arrayOf<Any>(this)) as Boolean
        } else false
    }

    override fun onInitView(view: View) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "969210680")) {
            ipChange!!.`ipc$dispatch`("969210680", arrayOf<Any>(this, view))
        } else {
            val fragment = ComponentRegistry.getInstance().environment
                .loadFragment("com.gallafen.mall.picture.matisse.internal.ui.DefaultBrowsePicFragment")
            fragment.setBundleArguments(bundleWrapper.sourceBundle)
            // Using replace rather than add leaves only the newest child in fragment_container if
            // onInitView runs again.
            childFragmentManager.beginTransaction().replace(MenuViewIds.fragment_container, fragment).commit()
            // With the safe call, a missing turnToNextPage view means no listener is set and no
            // result can be returned.
            turnToNextPage?.setOnClickListener {
                // The result is set before popFragment, so it is already in place when the
                // fragment is closed.
                setResultBundle(Bundle().apply { putBoolean("pic_click", true) })
                popFragment()
            }
        }
    }

    override fun isImmerse(): Boolean {
        val ipChange = `$ipChange`
        return if (AndroidInstantRuntime.support(ipChange, "1894199778")) {
            ipChange!!.`ipc$dispatch`("1894199778", arrayOf<Any>(this)) as Boolean
        } else true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        // Hot-patch hook; when it supports a method, the call is dispatched through it.
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
