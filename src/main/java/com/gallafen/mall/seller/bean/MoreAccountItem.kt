package com.gallafen.mall.seller.bean

/** The title row over the seller's accounts: their count and the link to see them all. */
class MoreAccountItem(private val moreAccountUrl: String, private val accountCount: Int) {
    fun moreUrl(): String = moreAccountUrl

    fun moreCount(): Int = accountCount
}
