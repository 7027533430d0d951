/*
 * Loads the activity list for this room from the repository, passing the flow through liveCatch
 * with RoomActivityListStart and collecting it with RoomActivityListCollect.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import com.r2.diablo.live.base.ktutils.liveCatch
import kotlinx.coroutines.flow.collectLatest

class RoomActivityListBlock(private val viewModel: LiveRoomViewModel,
                            private val roomId: String
) {

    suspend operator fun invoke() {
        viewModel.liveRoomRepository.getRoomActivityList(roomId)
                .liveCatch(RoomActivityListStart())
                .collectLatest(RoomActivityListCollect(this))
    }
}
