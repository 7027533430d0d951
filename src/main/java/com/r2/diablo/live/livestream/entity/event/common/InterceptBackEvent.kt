/*
 * LiveEvent with a single intercept Boolean and no BaseLiveEventData data field.
 */
package com.r2.diablo.live.livestream.entity.event.common

import com.r2.diablo.base.eventbus.core.LiveEvent

class InterceptBackEvent(val intercept: Boolean) : LiveEvent
