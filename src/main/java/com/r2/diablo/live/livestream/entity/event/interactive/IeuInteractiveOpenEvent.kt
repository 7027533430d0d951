package com.r2.diablo.live.livestream.entity.event.interactive

import com.r2.diablo.base.eventbus.core.LiveEvent

/**
 * 打开IEU页面的事件
 */
class IeuInteractiveOpenEvent(val url: String?) : LiveEvent
