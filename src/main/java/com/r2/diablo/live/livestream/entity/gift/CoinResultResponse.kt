package com.r2.diablo.live.livestream.entity.gift

import androidx.annotation.Keep

@Keep
class CoinResultResponse {

    /**
     * 打赏返回
     */
    var coins: GiftCoin? = null

    /**
     * 用户是否在黑名单 true 标识 用户不能送礼物
     */
    var userInBlackList: Boolean? = null

    /**
     * 主播是否在黑名单 true 不能被其他人选中为礼物接收人
     */
    var anchorInBlackList: Boolean? = null

    /**
     * 粉丝勋章描述、以及跳转直播间描述
     */
    var fansDescriptionText: String? = null

    /**
     * 点击预览跳转的url
     */
    var fansDescriptionUrl: String? = null

    /**
     * 礼物列表版本 前端缓存的版本与该数值不相等，更新礼物列表
     */
    var giftListVersion: Int = 0

    /**
     * 连送礼物 刷新时长
     */
    var rewardComboMs: Long? = null
}
