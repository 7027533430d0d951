/*
 * Nests two TextStyle and two BtnStyle objects with image URLs and two numeric settings.
 */
package com.gallafen.mall.main.bean

import androidx.annotation.Keep

@Keep
data class HomeBottomConfig(
    var id: String? = "",
    var backgroundUrl: String? = "",
    var iconUrl: String? = "",
    var content: TextStyle? = null,
    var subtitle: TextStyle? = null,
    var countdown: Long? = -1,
    var displayFrequency: Long? = -1,
    var jumpButton: BtnStyle? = null,
    var closeButton: BtnStyle? = null
)
