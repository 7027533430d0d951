/*
 * Runs when the room detail flow ends, whether normally, with an error or by cancellation, and
 * clears requestingRoomDetail; the error argument is ignored.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import kotlinx.coroutines.flow.FlowCollector

class RoomDetailCompletionHandler(private val outer: RoomDetailBlock) :
        suspend (FlowCollector<RemoteResult<RoomDetail>>, Throwable?) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<RemoteResult<RoomDetail>>,
        error: Throwable?
    ) {
        outer.viewModel.requestingRoomDetail = false
    }
}
