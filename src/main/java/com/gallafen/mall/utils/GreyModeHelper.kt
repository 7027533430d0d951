package com.gallafen.mall.utils

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

/**
 * Draws a view and its children in grey (the home page's mourning mode).
 */
object GreyModeHelper {
    @JvmStatic
    fun apply(view: View?) {
        view ?: return
        val paint = Paint().apply {
            colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
        }
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }
}
