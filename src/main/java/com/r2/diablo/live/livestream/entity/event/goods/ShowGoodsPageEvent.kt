package com.r2.diablo.live.livestream.entity.event.goods

import com.r2.diablo.base.eventbus.core.LiveEvent

/**
 * 打开商品购买页面的事件
 */
class ShowGoodsPageEvent(val isFullScreen: Boolean, val clickSource: String) : LiveEvent
