package com.r2.diablo.live.livestream.entity.event.gift

import com.r2.diablo.base.eventbus.core.LiveEvent

/**
 * 礼物面板打开事件
 */
class GiftPanelOpen : LiveEvent
