/*
 * A FrameLayout that inflates uikit_common_refresh_layout into itself and then sets its tip text
 * to the white text color. It gives the shared refresh layout a white-text look.
 */
package com.gallafen.dinamicx.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.gallafen.dinamicx.R

class DXWhiteRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.uikit_common_refresh_layout, this)
        // The ?. skips recoloring when the inflated layout has no tv_refresh_tips view.
        findViewById<TextView>(R.id.tv_refresh_tips)?.setTextColor(resources.getColor(com.gallafen.dinamicx.R.color.uikit_color_text_white))
    }
}
