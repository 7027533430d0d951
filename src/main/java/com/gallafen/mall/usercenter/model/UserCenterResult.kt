/*
 * Turns a possibly null UserCenterResult into the ordered list of UserCenterData rows that a
 * user-center screen consumes, with each row tagged by itemType. The info row (type 1) comes
 * first, followed by buy and sell rows (both type 2), a banner row (type 3) and an activity row
 * (type 4), each added only when its source list is present. Along the way, each block item's area
 * field is overwritten in place, using blockMap for known iconBizType codes.
 */
package com.gallafen.mall.usercenter.model

import androidx.annotation.Keep
import com.gallafen.mall.ui.banner.model.CommonBannerInfo
import java.util.Locale

@Keep
class UserCenterResult {

    companion object {
        @JvmField
        val blockMap = mapOf(
            "MY_GOODS_FAVORITE" to "mycollection",
            "MY_GOODS_BROWSE" to "myfootprint",
            "MY_COIN_ACCOUNT" to "mypoint",
            "MY_COUPON" to "mycoupon"
        )

        fun buildDataList(result: UserCenterResult?): MutableList<UserCenterData> {
            val resultList = mutableListOf<UserCenterData>()
            // A null result yields an empty list, with no info row.
            result ?: return resultList

            val myInfoData = UserCenterData()
            myInfoData.myInfo = result.myInfo

            result.myAssets?.forEach { item ->
                if (blockMap.containsKey(item.iconBizType)) {
                    // Mapped codes take the fixed tag, so MY_COUPON becomes mycoupon.
                    item.area = blockMap[item.iconBizType]!!
                } else {
                    // Types not in blockMap are lowercased under the root locale, e.g.
                    // "MY_ORDER" becomes "my_order". A null type becomes "".
                    item.area = item.iconBizType?.lowercase(Locale.ROOT) ?: ""
                }
            }
            // If myAssets is null, blockList stays null, but the info row is still added below.
            myInfoData.blockList = result.myAssets

            myInfoData.itemType = 1
            // The info row is added even when both myInfo and myAssets are null.
            resultList.add(myInfoData)

            result.myBuy?.forEach { item ->
                item.area = "mybuy"
            }
            // Only null skips this row, so an empty list still produces a type-2 row with no
            // blocks.
            result.myBuy?.let {
                val myBuyData = UserCenterData()
                myBuyData.itemType = 2
                myBuyData.blockList = it
                myBuyData.title = "我买的"
                resultList.add(myBuyData)
            }

            result.mySell?.forEach { item ->
                item.area = "mysell"
            }
            result.mySell?.let {
                val mySellData = UserCenterData()
                // Unlike the buy row, the sell row also carries myInfo.
                mySellData.myInfo = result.myInfo
                mySellData.itemType = 2
                mySellData.blockList = it
                mySellData.title = "我卖的"
                resultList.add(mySellData)
            }

            result.myBanner?.let {
                // An empty banner list, or one whose first entry is null, adds no row.
                if (it.getOrNull(0) != null) {
                    val myAdData = UserCenterData()
                    myAdData.itemType = 3
                    myAdData.banner = it
                    resultList.add(myAdData)
                }
            }

            result.myActivity?.let {
                val myActivityData = UserCenterData()
                myActivityData.itemType = 4
                myActivityData.blockList = it
                resultList.add(myActivityData)
            }

            // A result with every list set and a non-null first banner yields five rows of types
            // 1, 2, 2, 3 and 4.
            return resultList
        }
    }

    var myInfo: SimpleUserInfo? = null

    var myAssets: List<UserCenterBlockInfo>? = null

    var myBuy: List<UserCenterBlockInfo>? = null

    var mySell: List<UserCenterBlockInfo>? = null

    var myBanner: List<CommonBannerInfo>? = null

    var myActivity: List<UserCenterBlockInfo>? = null

    override fun toString(): String {
        return "UserCenterResult(myInfo=$myInfo, myAssets=$myAssets, myBuy=$myBuy, mySell=$mySell, myBanner=$myBanner, myActivity=$myActivity)"
    }

}
