package com.r2.diablo.live.livestream.entity.event.interactive

import com.r2.diablo.base.eventbus.core.LiveEvent

/**
 * 关闭IEU容器事件
 */
class IeuInteractiveCloseEvent : LiveEvent
