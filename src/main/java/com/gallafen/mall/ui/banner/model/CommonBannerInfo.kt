package com.gallafen.mall.ui.banner.model

import androidx.annotation.Keep

/**
 * Kept from R8/ProGuard shrinking and renaming, so the field names stay stable.
 */
@Keep
data class CommonBannerInfo(
    //id
    var id: String? = "",
    //名称
    var name: String? = null,
    var imgUrl: String? = "",
    //target url
    var targetUrl: String? = "",
    //达芬奇id
    var davinciId: String? = null,
    //达芬奇名称
    var davinciName: String? = "",
    //标题
    var title: String? = null,
    //位置
    var position : Int = 0) {


}
