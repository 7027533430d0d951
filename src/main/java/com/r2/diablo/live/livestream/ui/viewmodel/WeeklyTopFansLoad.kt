/*
 * Fetches a room's weekly top fans and posts a Success value to weeklyTopFansLiveData, while
 * errors are only logged.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.base.ktutils.liveCatch
import com.r2.diablo.live.livestream.entity.RemoteResult
import kotlinx.coroutines.flow.collectLatest

/**
 * roomId is sent as its decimal string, and errors caught by liveCatch and Failure results are
 * logged under the same message prefix.
 */
internal suspend fun LiveRoomViewModel.loadWeeklyTopFansListBody(roomId: Long, pageSize: String) =
    mLiveRoomRepository
        .getWeeklyTopFansList(roomId.toString(), pageSize)
        .liveCatch { error ->
            Logger.log("LiveController getWeeklyTopFansList error: ${error.errorMessage}")
        }
        .collectLatest {
            if (it is RemoteResult.Success) {
                Logger.log("LiveController getWeeklyTopFansList success")
                weeklyTopFansLiveData.postValue(it.value)
            }
            if (it is RemoteResult.Failure) {
                Logger.log("LiveController getWeeklyTopFansList error: ${it.throwable.message}")
            }
        }
