/*
 * LiveEvent holding only a landscape flag; it does not extend BaseLiveEventData.
 */
package com.r2.diablo.live.livestream.entity.event.bottombar

import com.r2.diablo.base.eventbus.core.LiveEvent

class MicClickEvent(val landscape: Boolean) : LiveEvent
