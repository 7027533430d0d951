/*
 * Fetches room details as a flow and wraps it in handlers that each reach the shared view model
 * through this block.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import com.r2.diablo.live.base.ktutils.liveCatch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * 直播间信息
 */
class RoomDetailBlock(
        val viewModel: LiveRoomViewModel,
        private val roomId: String) {
    suspend operator fun invoke() {
        // Order matters here: onStart marks loading before the request begins, and onCompletion
        // comes after liveCatch. As a result, requestingRoomDetail is cleared after success, after
        // a handled error and on cancellation.
        viewModel.liveRoomRepository.getRoomDetail(roomId)
                .onStart(RoomDetailStartBlock(this))
                .liveCatch(RoomDetailErrorHandler(this))
                .onCompletion(RoomDetailCompletionHandler(this))
                .collectLatest(RoomDetailCollector(this))
    }
}
