/*
 * Holds one banner's image URL and target URL, both nullable.
 */
package com.gallafen.mall.goodslist.bean

import androidx.annotation.Keep

@Keep
data class GoodsBannerBean(
    var imgUrl: String? = null,
    var targetUrl: String? = null
)
