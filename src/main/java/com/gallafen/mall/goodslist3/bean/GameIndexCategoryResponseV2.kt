/*
 * Game header fields plus a nullable list of category responses for each platform.
 */
package com.gallafen.mall.goodslist3.bean

import androidx.annotation.Keep

@Keep
class GameIndexCategoryResponseV2 {
    var gameId: String? = null
    var gameName: String? = null
    var gameIconUrl: String? = null

    var list: List<GoodsCategoryResponseV3>? = null
}
