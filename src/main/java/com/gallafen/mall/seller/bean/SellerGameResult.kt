/*
 * Mutable holder pairing a game search URL with a nullable list of SellerGame entries.
 */
package com.gallafen.mall.seller.bean

import androidx.annotation.Keep

@Keep
class SellerGameResult {
    var gameSearchUrl: String? = null

    var recommendGoodsGameDTOList: List<SellerGame>? = null
}
