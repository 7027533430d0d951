/*
 * Event carrying a room's updated popularity, keyed by room and live ids.
 */
package com.r2.diablo.live.export.base.data.event

import com.r2.diablo.base.eventbus.core.LiveEvent

class RoomPopularityChangedEvent(val roomId: String?, val liveId: String?, val popularity: Long) : LiveEvent
