/*
 * Logs a failed slice-detail request with its error message and posts the ERROR state to
 * stateData.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.arch.library.base.log.Logger

/**
 * 处理RoomDetailBySliceId的错误
 */
fun LiveRoomViewModel.onRoomDetailBySliceIdError(error: DataException) {
    Logger.log("LiveController getRoomDetailBySliceId error: ${error.errorMessage}")
    stateData.postValue(StateViewModel.State.ERROR)
}
