package com.gallafen.mall.im.api

import androidx.annotation.Keep

/**
 * Kept from shrinking because implementations are looked up by this interface's class.
 */
@Keep
interface IMService {
    /**
     * 初始化 IMSDK
     */
    fun initIMSdk()

    /**
     * 注册 IM 延时加载任务
     */
    fun registerDelayTask()

    /**
     * 注册聊天页顶部卡片: creator makes the card's view holder, strategy maps the banner data of its
     * type to the card's item
     */
    fun <T> registerChatTopBanner(creator: IMChatTopCardCreator<T>, strategy: IChatTopBannerTypeStrategy<T>)
}
