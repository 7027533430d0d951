/*
 * Maps each room detail result to view state: a success carrying both room and live info is
 * applied and shown as content, while a success missing either, or a failure, posts ERROR.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.room.RoomDetail

/**
 * 结果回调
 */
class RoomDetailCollector(
    private val outer: RoomDetailBlock
) : suspend (RemoteResult<RoomDetail>) -> Unit {
    override suspend operator fun invoke(result: RemoteResult<RoomDetail>) {
        when (result) {
            is RemoteResult.Success -> {
                val roomDetailModel = result.value
                Logger.log("LiveController getRoomDetail success")
                // Both parts are required. For example, a response with liveInfo null skips
                // applyRoomDetail and goes to the error branch.
                if (roomDetailModel.roomInfo != null && roomDetailModel.liveInfo != null) {
                    outer.viewModel.applyRoomDetail(roomDetailModel)
                    outer.viewModel.stateData.postValue(StateViewModel.State.CONTENT)
                } else {
                    Logger.log("LiveController getRoomDetail error: roomInfo is null?${roomDetailModel.roomInfo == null}, liveInfo is null?${roomDetailModel.liveInfo == null}")
                    // ERROR gets its message and button text set before posting, telling the
                    // viewer there is no live content and offering to exit.
                    outer.viewModel.stateData.postValue(
                            StateViewModel.State.ERROR.apply {
                                contentText = "暂无直播内容，去看看其他主播的直播吧"
                                btnText = "退出直播间"
                            }
                    )
                    // Flags k2 and k3 record which part was missing; k2 false with k3 true means
                    // only liveInfo was absent.
                    LiveLogBuilder.create("live_room_detail_error")
                            .put("k1", "getRoomDetail")
                            .put("k2", roomDetailModel.roomInfo == null)
                            .put("k3", roomDetailModel.liveInfo == null)
                            .commitInBackground()
                }
            }
            is RemoteResult.Failure -> {
                Logger.log("LiveController getRoomDetail error: ${result.throwable.message}")
                outer.viewModel.stateData.postValue(StateViewModel.State.ERROR)
            }
        }

    }
}
