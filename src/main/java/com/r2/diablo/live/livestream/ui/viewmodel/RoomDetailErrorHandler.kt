/*
 * Handles the DataException that liveCatch passes from the room detail flow by logging its message
 * and posting ERROR.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import kotlinx.coroutines.flow.FlowCollector

class RoomDetailErrorHandler(private val outer: RoomDetailBlock) :
        suspend (FlowCollector<RemoteResult<RoomDetail>>, DataException) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<RemoteResult<RoomDetail>>,
        error: DataException
    ) {
        Logger.log("LiveController getRoomDetail error: ${error.errorMessage}")
        // requestingRoomDetail is not cleared here; the completion handler, placed after
        // liveCatch, does that afterwards.
        outer.viewModel.stateData.postValue(StateViewModel.State.ERROR)
    }
}
