package com.r2.diablo.live.export.base.data

import androidx.annotation.Keep

/**
 * Holds both [LiveRoomInfoDTO] and [LiveInfoDTO], together with the game id.
 */
@Keep
class LiveRoomInfoWithLiveInfoDTO {
    /**
     * roomInfo, liveInfo and gameId may each be null independently.
     */
    var roomInfo: LiveRoomInfoDTO? = null
    var liveInfo: LiveInfoDTO? = null
    var gameId: Long? = null
}
