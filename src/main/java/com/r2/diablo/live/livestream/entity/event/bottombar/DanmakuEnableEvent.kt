/*
 * Carries a Boolean flag that is readable only through the inherited data property.
 */
package com.r2.diablo.live.livestream.entity.event.bottombar

import com.r2.diablo.live.livestream.entity.event.BaseLiveEventData

class DanmakuEnableEvent(isDanmakuEnable: Boolean) : BaseLiveEventData<Boolean>(isDanmakuEnable)
