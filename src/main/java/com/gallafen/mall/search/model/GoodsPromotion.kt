/*
 * Holds a promotion icon's image URL, landing URL and style; the companion turns that style into
 * color ints, with fixed fallbacks.
 */
package com.gallafen.mall.search.model

import android.graphics.Color
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import shared.ui.kit.res.KitColor
import com.gallafen.base.common.ColorUtil

@Keep
data class GoodsPromotion(var imageUrl: String?, var landingUrl: String?, var style: IconStyle?) {

    companion object ColorResolver {
        fun resolveBackgroundColor(promotion: GoodsPromotion?): Int {
            val colorStr = promotion?.style?.bgColor

            // A null promotion or style passes null on, which leaves parseColor with the fixed
            // grey default.
            return ColorUtil.parseColor(colorStr, Color.parseColor("#F5F7FA"))
        }

        fun resolveFontColor(promotion: GoodsPromotion?): Int {
            val colorStr = promotion?.style?.fontColor

            // The fallback font color comes from a kit color resource, resolved through the
            // context held by EnvironmentSettings.
            return ColorUtil.parseColor(
                colorStr,
                ContextCompat.getColor(EnvironmentSettings.getInstance().getContext(), KitColor.uikit_color_grey_2)
            )
        }
    }
}
