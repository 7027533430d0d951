/*
 * Top background image with online and offline times, all nullable strings.
 */
package com.gallafen.mall.main3.bean

import androidx.annotation.Keep

@Keep
data class HomeAtmosphere (
    var onlineTime: String? = null,
    var offlineTime: String? = null,
    var topBackgroundImage: String? = null,
)
