/*
 * Nullable data holder for a tip's title, image, image size and link target.
 */
package com.gallafen.mall.main3.bean

import androidx.annotation.Keep

@Keep
data class TipsBean(
    var id: Long? = null,
    var title: String? = null,
    var imgUrl: String? = null,
    var targetUrl: String? = null,
    var imgWidth: Int? = null,
    var imgHeight: Int? = null

)
