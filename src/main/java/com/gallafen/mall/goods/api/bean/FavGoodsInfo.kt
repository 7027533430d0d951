/*
 * Holds one goods record with its price, status and count values. Every field is nullable with a
 * null default, so any subset can be given, and @Keep retains the class through shrinking.
 */
package com.gallafen.mall.goods.api.bean

import androidx.annotation.Keep

@Keep
data class FavGoodsInfo(
    val id: Long? = null,
    val uid: Long? = null,
    val ctime: Int? = null,
    val goodsId: Long? = null,
    val gmtCreate: String? = null,
    val seenStatus: Int? = null,
    val bargainType: Int? = null,
    val goodsStatus: Int? = null,
    val bargainPrice: Double? = null,
    val currentPrice: Double? = null,
    val exposureTime: Int? = null,
    val favoritePrice: Double? = null,
    val favoriteCount: Int? = null
)
