/*
 * Reports a failed schedule load to the screen and to two tracking channels.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.livestream.log.EventTracker

/**
 * 处理加载Error
 */
fun LiveRoomViewModel.onScheduleRoomInfoError(error: DataException) {
    // Posts ERROR carrying the error message as its contentText.
    stateData.postValue(StateViewModel.State.ERROR.apply {
        contentText = error.errorMessage
    })
    // The same failure goes to EventTracker and to a log record committed in the background.
    EventTracker.track("enter_live_room", "schedule", "error1", null, mapOf("k1" to error.errorCode, "k2" to error.errorMessage))
    LiveLogBuilder.create("enter_live_room")
            .put("step", "schedule")
            .put("k1", "error1")
            .put("error_code", error.errorCode)
            .put("error_msg", error.errorMessage)
            .commitInBackground()
}
