/*
 * Holds three integer style flags that default to 0; newIndex and newGoodsList report whether the
 * home and goods-list flags equal exactly 1.
 */
package com.gallafen.mall.onboard

import androidx.annotation.Keep

@Keep
class GrayInfo (
    var homeStyle: Int = 0,

    var goodsListStyle: Int = 0,

    var goodsDetailStyle: Int = 0
) {

    fun newIndex(): Boolean {
        return homeStyle == 1
    }

    fun newGoodsList(): Boolean {
        return goodsListStyle == 1
    }

    override fun toString(): String {
        return "GrayInfo(newIndex=$homeStyle, newGoodsList=$goodsListStyle, goodsDetailStyle=$goodsDetailStyle)"
    }
}
