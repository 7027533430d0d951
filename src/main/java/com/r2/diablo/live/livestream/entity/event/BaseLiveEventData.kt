package com.r2.diablo.live.livestream.entity.event

import com.r2.diablo.base.eventbus.core.LiveEvent

/**
 * @Description: 带data的LiveEvent
 */
open class BaseLiveEventData<T>(val data: T) : LiveEvent
