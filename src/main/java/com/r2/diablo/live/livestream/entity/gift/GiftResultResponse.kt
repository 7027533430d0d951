/*
 * Holds a gift list response made of groups, bubbles and a list version. getGiftInfoList flattens
 * each group's gifts into one list, kept in group order.
 */
package com.r2.diablo.live.livestream.entity.gift

import androidx.annotation.Keep

import com.r2.diablo.arch.library.base.util.JsonUtils

@Keep
class GiftResultResponse {

    /**
     * 礼物组
     */
    var giftGroups: List<GiftGroup>? = null

    /**
     * 礼物气泡
     */
    var giftBubbles: List<GiftBubble>? = null

    /**
     * 礼物版本
     */
    var giftListVersion: Int = 0

    fun getGiftInfoList(clone: Boolean = false): MutableList<GiftInfo> {
        val giftInfos = mutableListOf<GiftInfo>()
        // A null or empty group list gives an empty result, and groups whose giftInfos is null add
        // nothing.
        if (!giftGroups.isNullOrEmpty()) {
            giftGroups?.forEach { giftGroup ->
                giftGroup.giftInfos?.forEach { giftInfos.add(it) }
            }
        }
        // deep copy through a JSON round trip
        return if (clone && giftInfos.isNotEmpty()) {
            // The cloned gifts are separate objects, so changing currentSelect or currentPage on
            // them leaves the groups' gifts untouched. An empty list skips this step.
            JsonUtils.deserializeList(JsonUtils.serialize(giftInfos), GiftInfo::class.java)
        } else {
            giftInfos
        }
    }

    override fun toString(): String {
        // giftListVersion is left out of this string.
        return "GiftResultResponse(giftGroups=$giftGroups, giftBubbles=$giftBubbles)"
    }

}
