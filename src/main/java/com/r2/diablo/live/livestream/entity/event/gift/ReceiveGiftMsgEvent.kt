package com.r2.diablo.live.livestream.entity.event.gift

import com.r2.diablo.live.livestream.entity.event.BaseLiveEventData
import com.r2.diablo.live.livestream.modules.gift.giftqueue.dto.GiftGiveInfo

/**
 * 已送出礼物信息推送
 */
class ReceiveGiftMsgEvent(giftGiveInfo: GiftGiveInfo) : BaseLiveEventData<GiftGiveInfo>(giftGiveInfo)
