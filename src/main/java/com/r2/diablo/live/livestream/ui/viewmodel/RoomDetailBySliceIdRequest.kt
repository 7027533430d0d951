/*
 * Requests the room detail for one slice and sends each stage of that request flow to the matching
 * handler.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import com.r2.diablo.live.base.ktutils.liveCatch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * 获取对应场次的房间信息
 */
suspend fun LiveRoomViewModel.loadRoomDetailBySliceId(sliceId: String, jymGoodsId: String, roomId: String, isRefresh: Boolean) {
    // onStart posts LOADING before any emission, liveCatch hands errors to
    // onRoomDetailBySliceIdError, onCompletion clears the requesting flag, and collectLatest
    // cancels handling of an older result when a newer one arrives.
    liveRoomRepository.getRoomDetailBySliceId(sliceId, jymGoodsId, roomId)
        .onStart { stateData.postValue(StateViewModel.State.LOADING) }
        .liveCatch { error -> onRoomDetailBySliceIdError(error) }
        .onCompletion { onRoomDetailBySliceIdCompletion() }
        .collectLatest { result -> onRoomDetailBySliceIdResult(result, isRefresh) }
}
