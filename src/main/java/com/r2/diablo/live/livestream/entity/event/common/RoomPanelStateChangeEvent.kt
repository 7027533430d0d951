/*
 * LiveEvent carrying two required flags, isLandscape and isShow, set at construction.
 */
package com.r2.diablo.live.livestream.entity.event.common

import com.r2.diablo.base.eventbus.core.LiveEvent

class RoomPanelStateChangeEvent(val isLandscape: Boolean, val isShow: Boolean) : LiveEvent
