/*
 * Contract for windows ordered by WindowQueue: each shows itself, reports a priority and an
 * optional fragment tag, and accepts a dismiss callback.
 */
package com.gallafen.base.winqueue

import androidx.fragment.app.FragmentManager

/**
 * 弹框接口
 *
 */
interface IWindowProxy {
    fun setOnDismissListener(listener: OnDismissListener)
    fun showWindow(fragmentManager: FragmentManager?, tag: String?)
    fun getFragmentTag(): String? {
        return null
    }

    fun getPriority(): Int
}
