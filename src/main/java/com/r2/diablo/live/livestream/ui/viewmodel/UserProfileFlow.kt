/*
 * Turns the shared profile request into a one-shot result: collect calls requestUserProfile once
 * and emits exactly one RemoteResult to the given collector.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.room.LiveProfileInfo
import kotlinx.coroutines.flow.FlowCollector
import com.r2.diablo.arch.library.base.log.Logger

/**
 * @Description 用户资料相关
 */
class UserProfileFlow(
    private val model: UserLiveProfileViewModel,
    private val roomId: String,
    private val liveId: String
) {

    suspend fun collect(collector: FlowCollector<RemoteResult<LiveProfileInfo>>) {
        val response = model.requestUserProfile(roomId, liveId)
        // A failed response becomes a Failure carrying the server code and message, and nothing
        // else is emitted.
        if (!response.isSuccess) {
            Logger.error("UserLiveProfileViewModel getUserProfileFlow getUserProfileFlow fail! code:${response.code}, msg:${response.errorMsg}")
            return collector.emit(
                RemoteResult.Failure(
                    DataException(
                        response.code,
                        response.errorMsg
                    )
                )
            )
        }
        // A successful response with null data still counts as a failure, reported with
        // DataException.unknown() instead of the response code.
        response.data?.let {
            return collector.emit(
                RemoteResult.Success(it)
            )
        } ?: run {
            Logger.error("UserLiveProfileViewModel getUserProfileFlow fail! data is null!")
            return collector.emit(
                RemoteResult.Failure(DataException.unknown())
            )
        }
    }
}
