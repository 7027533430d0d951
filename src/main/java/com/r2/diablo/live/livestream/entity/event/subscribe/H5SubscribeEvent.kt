/*
 * Event with no fields, so only its type carries the signal.
 */
package com.r2.diablo.live.livestream.entity.event.subscribe

import com.r2.diablo.base.eventbus.core.LiveEvent

class H5SubscribeEvent : LiveEvent
