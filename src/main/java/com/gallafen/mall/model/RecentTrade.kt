/*
 * Flat record of a recent trade, copying game details beside goodsId, with price and period kept
 * as nullable strings.
 */
package com.gallafen.mall.model

import androidx.annotation.Keep

@Keep
data class RecentTrade (
    val gameId: Int,
    val gameName: String?,
    val gameImgIcon: String?,
    val goodsId: Long,
    val price: String?,
    val period: String?,
    val desc: String?,
    val urlLink: String?
)
