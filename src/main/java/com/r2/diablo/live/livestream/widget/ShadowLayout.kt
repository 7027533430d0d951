package com.r2.diablo.live.livestream.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt

/** A card layout whose background color is set apart from its shadow (elevation). */
class ShadowLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun setLayoutBackground(@ColorInt color: Int) {
        setBackgroundColor(color)
    }
}
