/*
 * Describes one goods item linked to a homepage video; every field is nullable, so readers must
 * handle missing values.
 */
package com.r2.diablo.live.livestream.modules.home.entity

import androidx.annotation.Keep

@Keep
data class SvodGoodsInfo(
    var goodsId: String?,
    var orderNum: Int?,
    var title: String?,
    var status: Int?,
    var jymGoodsId: String?,
    var position: Int?,
    var goodsPromotionCategory: GoodsPromotionCategory?
)
