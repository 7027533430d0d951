/*
 * Holds one character-type goods listing as nullable, mutable fields. Each field defaults to null,
 * so callers can supply any subset, and @JvmOverloads gives Java callers the shorter constructors.
 * equals, hashCode and toString are written out by hand. Each one first offers the call to the
 * shared $ipChange hook and runs its own field-based logic only when that hook is not taken.
 */
package com.gallafen.mall.goods.api.bean

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

data class GoodsListBeanCharacter @JvmOverloads constructor(
    var goodsFavoriteCount: Int? = null,
    var goodsId: Long? = null,
    var heroList: MutableList<Hero>? = null,//英雄列表
    var tagList: List<GoodsListBean.GoodsTag?>? = null,//标签列表
    var os:String? = null,
    var price:String? = null,
    var realTitle:String? = null,
    var seasonServerName:String? = null,
    var sellPointsList:MutableList<SellPoints?>? = null,
    var sellerOnlineState:Boolean? = null,//是否在线
    var serverName:String? = null,//区服名称
) {
    companion object{
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }

    override fun equals(other: Any?): Boolean {
        val args = arrayOf<Any?>(this, other)
        val ipChangeFlag = `$ipChange`
        // If AndroidInstantRuntime.support accepts the hook for this method's key, the call goes
        // to the hook's ipc$dispatch with the receiver and argument, and the result is cast to
        // Boolean. Otherwise the field comparison below decides.
        if (AndroidInstantRuntime.support(
                ipChangeFlag,
                "502595312"
            )
        ) {
            return ipChangeFlag!!.`ipc$dispatch`(
                "502595312", args
            ) as Boolean
        }
        // A reference match returns true at once. Otherwise all eleven properties are compared in
        // declaration order with ==, so lists compare by content and two nulls count as equal. Any
        // other type, including null, gives false.
        return if (this === other) true else when (other) {
            is GoodsListBeanCharacter -> when {
                goodsFavoriteCount != other.goodsFavoriteCount -> false
                goodsId != other.goodsId -> false
                heroList != other.heroList -> false
                tagList != other.tagList -> false
                os != other.os -> false
                price != other.price -> false
                realTitle != other.realTitle -> false
                seasonServerName != other.seasonServerName -> false
                sellPointsList != other.sellPointsList -> false
                sellerOnlineState != other.sellerOnlineState -> false
                serverName != other.serverName -> false
                else -> true
            }
            else -> false
        }
    }

    /**
     * Uses the same eleven fields as equals, so equal objects always hash alike.
     */
    override fun hashCode(): Int {
        val args = arrayOf<Any?>(this)
        val ipChangeFlag = `$ipChange`
        if (AndroidInstantRuntime.support(
                ipChangeFlag,
                "482136743"
            )
        ) {
            return (ipChangeFlag!!.`ipc$dispatch`(
                "482136743", args
            ) as Number).toInt()
        }
        // Each null field adds 0 before the multiply. For example, goodsFavoriteCount = 1 with
        // goodsId null gives 1 * 31 + 0 = 31 after the next line, and an all-null object hashes to
        // 0. Int overflow simply wraps.
        var result = goodsFavoriteCount?.hashCode() ?: 0
        result = result * 31 + (goodsId?.hashCode() ?: 0)
        result = result * 31 + (heroList?.hashCode() ?: 0)
        result = result * 31 + (tagList?.hashCode() ?: 0)
        result = result * 31 + (os?.hashCode() ?: 0)
        result = result * 31 + (price?.hashCode() ?: 0)
        result = result * 31 + (realTitle?.hashCode() ?: 0)
        result = result * 31 + (seasonServerName?.hashCode() ?: 0)
        result = result * 31 + (sellPointsList?.hashCode() ?: 0)
        result = result * 31 + (sellerOnlineState?.hashCode() ?: 0)
        result = result * 31 + (serverName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val args = arrayOf<Any?>(this)
        val ipChangeFlag = `$ipChange`
        if (AndroidInstantRuntime.support(
                ipChangeFlag,
                "-487738307"
            )
        ) {
            return ipChangeFlag!!.`ipc$dispatch`(
                "-487738307", args
            ) as String
        }
        // Prints every field in declaration order and shows null for unset ones. Nested lists are
        // rendered by their own toString.
        return "GoodsListBeanCharacter(goodsFavoriteCount=$goodsFavoriteCount, goodsId=$goodsId, heroList=$heroList, tagList=$tagList, os=$os, price=$price, realTitle=$realTitle, seasonServerName=$seasonServerName, sellPointsList=$sellPointsList, sellerOnlineState=$sellerOnlineState, serverName=$serverName)"
    }
}
