/*
 * A FrameLayout whose only content is the uikit_common_refresh_layout_color layout, inflated
 * straight into it. @JvmOverloads supplies the constructors that XML inflation needs.
 */
package com.gallafen.dinamicx.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.gallafen.dinamicx.R

class DXRefreshLoadLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.uikit_common_refresh_layout_color, this)
    }
}
