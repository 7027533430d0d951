/*
 * Stores a style's colors as bare hex digits and returns them with a leading # added.
 */
package com.gallafen.mall.search.model

import androidx.annotation.Keep

@Keep
data class IconStyle(var backgroundRgb: String?, var frontRgb: String) {
    val bgColor: String
        get() {
            return "#$backgroundRgb"
        }
    val fontColor: String
        get() {
            return "#$frontRgb"
        }
}
