/*
 * Describes a button's visibility flag, image URL and jump URL, visible by default.
 */
package com.gallafen.mall.main.bean

import androidx.annotation.Keep

@Keep
data class BtnStyle(
    var display: Boolean = true,
    var imageUrl: String? = "",
    var jumpUrl: String? = ""
)
