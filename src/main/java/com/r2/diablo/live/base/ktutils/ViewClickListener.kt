package com.r2.diablo.live.base.ktutils

import android.view.View

/** A click listener that hands each click to [onViewClick]. */
abstract class ViewClickListener : View.OnClickListener {

    abstract fun onViewClick(v: View)

    override fun onClick(v: View) {
        onViewClick(v)
    }
}
