/*
 * Runs before the slice-id room detail request starts. It marks the view model as requesting slice
 * detail and posts LOADING, reaching the view model through the owning block.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import kotlinx.coroutines.flow.FlowCollector

class RoomDetailBySliceIdStartBlock(
    private val outer: RoomDetailBySliceIdBlock
) : suspend (FlowCollector<RemoteResult<RoomDetail>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<RemoteResult<RoomDetail>>) {
        outer.viewModel.requestingSliceDetail = true
        outer.viewModel.stateData.postValue(StateViewModel.State.LOADING)
    }

}
