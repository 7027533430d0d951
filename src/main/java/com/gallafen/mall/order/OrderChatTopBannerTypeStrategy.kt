/*
 * Recognises chat banners of type "order_card" and turns their raw data into an OrderBean for the
 * order banner view.
 */
package com.gallafen.mall.order

import com.gallafen.mall.im.api.ChatTopBannerTypeBean
import com.gallafen.mall.im.api.IChatTopBannerTypeStrategy
import com.gallafen.mall.order.bean.OrderBean
import com.r2.diablo.arch.library.base.util.JsonUtils

class OrderChatTopBannerTypeStrategy : IChatTopBannerTypeStrategy<OrderBean> {

    companion object {
        /**
         * InitOrder uses this value as the key for the order view holder.
         */
        const val CHAT_TOP_BANNER_ORDER_TYPE = 2
    }

    override fun checkType(type: String): Boolean {
        return "order_card" == type
    }

    override fun itemType(): Int {
        return CHAT_TOP_BANNER_ORDER_TYPE
    }

    override fun mapToItem(messageInfo: ChatTopBannerTypeBean): OrderBean {
        // Converts the payload by serialising it to JSON and parsing it back, so fields map to
        // OrderBean by their JSON names.
        return JsonUtils.parseObject(JsonUtils.toJsonString(messageInfo.data), OrderBean::class.java)
    }

}
