/*
 * Event with no fields, so only its type carries the signal.
 */
package com.r2.diablo.live.livestream.entity.event.vod

import com.r2.diablo.base.eventbus.core.LiveEvent

class OpenVodListEvent : LiveEvent
