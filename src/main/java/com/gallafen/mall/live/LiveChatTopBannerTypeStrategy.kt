/*
 * Turns top chat banner messages of type "live_card" into live room details shown as item type 1.
 */
package com.gallafen.mall.live

import com.gallafen.mall.im.api.ChatTopBannerTypeBean
import com.gallafen.mall.im.api.IChatTopBannerTypeStrategy
import com.r2.diablo.live.livestream.entity.room.SimpleRoomDetail
import com.r2.diablo.arch.library.base.util.JsonUtils

class LiveChatTopBannerTypeStrategy : IChatTopBannerTypeStrategy<SimpleRoomDetail> {

    companion object {
        /**
         * Value returned by itemType for every banner this strategy accepts.
         */
        const val CHAT_TOP_BANNER_LIVE_TYPE = 1
    }

    override fun checkType(type: String): Boolean {
        return "live_card" == type
    }

    override fun mapToItem(messageInfo: ChatTopBannerTypeBean): SimpleRoomDetail {
        // The data is turned back into text with toString and parsed again, so that text must be
        // JSON that matches SimpleRoomDetail.
        return JsonUtils.fromJson(messageInfo.data.toString(), SimpleRoomDetail::class.java)
    }

    override fun itemType(): Int {
        return CHAT_TOP_BANNER_LIVE_TYPE
    }
}
