/*
 * Fetches the user's real-name verification info as a cold flow that emits one RemoteResult per
 * collection and runs the request on Dispatchers.IO. Unlike the balance repository, it creates the
 * LiveRoomApi interface lazily, on first collection rather than at construction.
 */
package com.r2.diablo.live.livestream.ui.repository

import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.live.livestream.api.LiveRoomApi
import com.r2.diablo.base.data.DiablobaseData
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.modules.gift.recharge.dto.RealNameInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 *
 * 用户身份验证Repository
 */
public class VerifyRepository {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first collections still create the
     * interface only once.
     */
    private val mRoomApiService by lazy {
        DiablobaseData.getInstance().createMTopInterface(LiveRoomApi::class.java)
    }

    /**
     * 获取用户实名制信息
     * @return Flow<RemoteResult<RealNameInfo>>
     */
    fun getUserRealNameInfo(): Flow<RemoteResult<RealNameInfo>> {
        return flow {
            val requestParams = RequestParams.newBuilder().build()
            val responses = mRoomApiService.getRealNameInfo(requestParams)
            val realNameInfo = responses.data
            // Success needs both checks. A successful response with null data falls into the
            // Failure branch and carries whatever errorCode and errorMsg the response holds.
            if (responses.isSuccess && realNameInfo != null) {
                emit(RemoteResult.Success(realNameInfo))
            } else {
                emit(
                    RemoteResult.Failure(
                        DataException(
                            responses.errorCode,
                            responses.errorMsg
                        )
                    )
                )
            }
        }.flowOn(Dispatchers.IO)
    }
}
