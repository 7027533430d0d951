/*
 * Banner entry model; @Keep preserves the class and its members when code is shrunk.
 */
package com.gallafen.mall.ui.banner.model

import androidx.annotation.Keep

@Keep
data class BaseBannerInfo(
    var id: String? = "",
    var imgUrl: String? = "",
    var targetUrl: String? = "",
    var davinciId: String? = null,
    var davinciName: String?="",
    var pos: Int = 0
)
