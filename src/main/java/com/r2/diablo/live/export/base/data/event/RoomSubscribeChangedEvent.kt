/*
 * Event carrying a subscribe flag for a room, along with its room, live and anchor ids.
 */
package com.r2.diablo.live.export.base.data.event

import com.r2.diablo.base.eventbus.core.LiveEvent

class RoomSubscribeChangedEvent constructor(
        val roomId: String?,
        val liveId: String?,
        val anchorId: String?,
        val subscribe: Boolean
) : LiveEvent
