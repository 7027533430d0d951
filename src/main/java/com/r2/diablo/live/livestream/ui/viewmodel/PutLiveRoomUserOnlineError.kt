/*
 * Handles a failed attempt to mark the user online in a live room by logging the DataException's
 * errorMessage.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.room.UserOnlineInfo
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun putLiveRoomUserOnlineError(
    collector: FlowCollector<RemoteResult<UserOnlineInfo>>,
    error: DataException
) {
    // The log text starts with the LiveController tag and the operation name.
    Logger.log("LiveController putLiveRoomUserOnline error: ${error.errorMessage}")
}
