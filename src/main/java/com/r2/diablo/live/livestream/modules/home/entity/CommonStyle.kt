/*
 * Stores text and background colours as separate alpha and RGB strings.
 */
package com.r2.diablo.live.livestream.modules.home.entity

import androidx.annotation.Keep

@Keep
data class CommonStyle (
    /** 字体颜色alpha */
    var frontA: String? = "",
    /** 字体颜色RGB */
    var frontRgb: String? = "",
    /** 背景颜色alpha */
    var backgroundA: String? = "",
    /** 背景颜色RGB */
    var backgroundRgb: String? = ""
) {
    /**
     * Joins alpha before RGB after '#'; a null part becomes the text "null".
     */
    fun getFrontColor(): String {
        return "#${frontA}${frontRgb}"
    }

    fun getBackgroundColor(): String {
        return "#${backgroundA}${backgroundRgb}"
    }
}
