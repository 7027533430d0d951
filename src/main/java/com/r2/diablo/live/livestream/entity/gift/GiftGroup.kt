/*
 * Named gift group with a mutable, nullable GiftInfo list.
 */
package com.r2.diablo.live.livestream.entity.gift

import androidx.annotation.Keep

@Keep
class GiftGroup{
    /**
     * 礼物分组 Id
     */
    var groupId: Long = 0L

    /**
     * 礼物分组名
     */
    var groupName: String? = null

    /**
     * 分组内部礼物列表
     */
    var giftInfos: MutableList<GiftInfo>? = null

    override fun toString(): String {
        // Embeds giftInfos' own toString output, or null when the list is unset.
        return "GiftGroup(groupId=$groupId, groupName=$groupName, giftInfos=$giftInfos)"
    }
}
