/*
 * Turns one slice-detail RemoteResult into view-model data and a posted state.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.room.RoomSliceDetail
import com.r2.diablo.arch.library.base.log.Logger

/**
 * 处理RoomDetailBySliceId的结果集
 */
fun LiveRoomViewModel.onRoomDetailBySliceIdResult(result: RemoteResult<RoomSliceDetail>, isRefresh: Boolean) {
    if (result is RemoteResult.Success) {
        val roomSliceDetail = result.value
        Logger.log("LiveController getRoomDetailBySliceId success")
        // The detail is applied before CONTENT is posted, so observers react to the new data.
        applyRoomSliceDetailOf(roomSliceDetail, isRefresh)
        stateData.postValue(StateViewModel.State.CONTENT)
    }
    // The checks are separate, so a result that is neither Success nor Failure posts no state.
    if (result is RemoteResult.Failure) {
        Logger.log("LiveController getRoomDetailBySliceId error: ${result.throwable.message}")
        stateData.postValue(StateViewModel.State.ERROR)
    }
}
