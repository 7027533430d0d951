/*
 * An empty view that always measures to the status bar height, read once at construction through
 * DensityUtil. Its width is the size given by the parent's width spec.
 */
package com.r2.diablo.live.livestream.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.r2.diablo.arch.library.base.util.DensityUtil

class StatusBarView : View {

    private var statusBarHeight: Int = 0


    constructor(context: Context) : super(context) {
        initHeight(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initHeight(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initHeight(context)
    }

    private fun initHeight(context: Context) {
        statusBarHeight = DensityUtil.getStatusBarHeight(context)
    }

    /**
     * Ignores the height spec and the width spec's mode, so height set in XML has no effect on the
     * measured size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, statusBarHeight)
    }
}
