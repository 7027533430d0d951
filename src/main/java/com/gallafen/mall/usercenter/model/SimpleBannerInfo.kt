/*
 * Holds one banner's ids, image and target links, and its carousel position pos.
 */
package com.gallafen.mall.usercenter.model

import androidx.annotation.Keep

@Keep
class SimpleBannerInfo(
    var id: String? = "",
    var imgUrl: String? = "",
    var targetUrl: String? = "",
    var davinciId: String? = null,
    var davinciName: String? = "",
    var pos: Int = 0
)
