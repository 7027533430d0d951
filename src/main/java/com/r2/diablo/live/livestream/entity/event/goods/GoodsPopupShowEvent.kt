package com.r2.diablo.live.livestream.entity.event.goods

import com.r2.diablo.base.eventbus.core.LiveEvent

/**
 * 点击商品发送的事件
 */
class GoodsPopupShowEvent(val isShow: Boolean, val landscape: Boolean) : LiveEvent
