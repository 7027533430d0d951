/*
 * Logs the result of putting a user online in a live room: a success line, or an error line with
 * the throwable's message.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.room.UserOnlineInfo
import com.r2.diablo.arch.library.base.log.Logger

internal fun putLiveRoomUserOnlineResult(it: RemoteResult<UserOnlineInfo>) {
    if (it is RemoteResult.Success) {
        val userOnlineInfo = it.value
        Logger.log("LiveController putLiveRoomUserOnline success")
    }

    // A result that is neither Success nor Failure logs nothing.
    if (it is RemoteResult.Failure) {
        val throwable = it.throwable
        Logger.log("LiveController putLiveRoomUserOnline error: " + throwable.message)
    }

}
