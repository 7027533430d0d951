/*
 * Runs before the room detail request begins, setting requestingRoomDetail and posting LOADING;
 * RoomDetailCompletionHandler later clears the flag, so the two bracket each request.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import kotlinx.coroutines.flow.FlowCollector

class RoomDetailStartBlock(private val outer: RoomDetailBlock) :
        suspend (FlowCollector<RemoteResult<RoomDetail>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<RemoteResult<RoomDetail>>) {
        outer.viewModel.requestingRoomDetail = true
        outer.viewModel.stateData.postValue(StateViewModel.State.LOADING)
    }
}
