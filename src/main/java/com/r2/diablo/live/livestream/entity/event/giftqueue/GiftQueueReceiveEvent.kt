/*
 * Wraps a single GiftGiveInfo in BaseLiveEventData so that a gift-giving record travels as a live
 * event.
 */
package com.r2.diablo.live.livestream.entity.event.giftqueue

import com.r2.diablo.live.livestream.entity.event.BaseLiveEventData
import com.r2.diablo.live.livestream.modules.gift.giftqueue.dto.GiftGiveInfo

class GiftQueueReceiveEvent(giftGiveInfo: GiftGiveInfo) : BaseLiveEventData<GiftGiveInfo>(giftGiveInfo)
