/*
 * Turns one raw top-card entry into an adapter row. An implementation maps the payload to its item
 * and gives a view-type int.
 */
package com.gallafen.mall.im.api

import com.r2.diablo.arch.component.hradapter.model.HomeItem

interface IChatTopBannerTypeStrategy<Item> {

    fun itemType(): Int
    fun mapToItem(messageInfo: ChatTopBannerTypeBean): Item
    fun checkType(type: String): Boolean

    fun getTypeEntry(messageInfo: ChatTopBannerTypeBean): HomeItem<ChatTopBannerBean<*>> {
        val item = mapToItem(messageInfo)
        // Only data is set here, so conversationId, page and extension stay null.
        val bannerBean = ChatTopBannerBean(item)
        return HomeItem(bannerBean, itemType())
    }
}
