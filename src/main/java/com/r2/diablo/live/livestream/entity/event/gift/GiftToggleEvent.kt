package com.r2.diablo.live.livestream.entity.event.gift

import com.r2.diablo.live.livestream.entity.event.BaseLiveEventData

/**
 * 礼物弹窗开关事件
 */
class GiftToggleEvent(isEnable: Boolean) : BaseLiveEventData<Boolean>(isEnable)
