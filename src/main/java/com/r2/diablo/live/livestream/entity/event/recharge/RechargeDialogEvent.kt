/*
 * Event passing a Boolean show flag to BaseLiveEventData as its payload.
 */
package com.r2.diablo.live.livestream.entity.event.recharge

import com.r2.diablo.live.livestream.entity.event.BaseLiveEventData

class RechargeDialogEvent(val show: Boolean) : BaseLiveEventData<Boolean>(show)
