/*
 * Pairs a visibility flag, true by default, with non-null color and text strings.
 */
package com.gallafen.mall.main.bean

import androidx.annotation.Keep

@Keep
data class TextStyle(
    var display: Boolean = true,
    var color: String = "",
    var text: String = ""
)
