/*
 * Loads a schedule's room info into a LiveRoomViewModel. The repository flow passes through a
 * transform and a catch bound to the view model before it is collected. A Success posts its value
 * to scheduleInfoLiveData. A Failure posts the shared ERROR state with the failure's text, then
 * reports an enter_live_room error to both EventTracker and LiveLogBuilder.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import com.r2.diablo.live.livestream.log.EventTracker
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.base.ktutils.liveCatch
import com.r2.diablo.live.livestream.entity.RemoteResult
import kotlinx.coroutines.flow.collectLatest

internal suspend fun LiveRoomViewModel.loadScheduleRoomInfoBody(scheduleId: String) =
    mLiveRoomRepository.getScheduleRoomInfo(scheduleId)
        .scheduleRoomInfoTransform(this)
        .liveCatch(scheduleRoomInfoCatch(this))
        .collectLatest {
            // collectLatest drops work on an older emission when a newer one arrives, and results
            // other than Success or Failure are ignored.
            if (it is RemoteResult.Success) {
                scheduleInfoLiveData.postValue(it.value)
            }
            if (it is RemoteResult.Failure) {
                val throwable = it.throwable
                val state = StateViewModel.State.ERROR
                var errorMessage = throwable.message
                // For example, an IOException with the message "timeout" keeps code "0" and the
                // text "timeout", while a DataException supplies its own errorCode and
                // errorMessage.
                var errorCode = "0"
                if (throwable is DataException) {
                    errorCode = throwable.errorCode
                    errorMessage = throwable.errorMessage
                }
                // Every failure sets the error state's text, so no earlier text is kept.
                state.setContentText(errorMessage ?: "")

                // postValue hands the state to the main thread, so if several posts arrive before
                // it runs, observers see only the last one.
                stateData.postValue(state)
                EventTracker.track(
                    "enter_live_room",
                    "schedule",
                    "error2",
                    null,
                    mapOf(
                        "k1" to errorCode,
                        "k2" to errorMessage
                    )
                )
                LiveLogBuilder.create("enter_live_room")
                    .put("step", "schedule")
                    .put("k1", "error2")
                    .put("error_code", errorCode)
                    .put("error_msg", errorMessage)
                    .commitInBackground()
            }

        }
