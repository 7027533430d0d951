/*
 * Wraps two calls on a lazily created LiveRoomApi service into cold Flows that emit a
 * RemoteResult. Nothing is requested until a Flow is collected, and each collection sends a fresh
 * request. A reply counts as Success only when it is successful and carries usable data; otherwise
 * its error code and message become a DataException Failure.
 */
package com.r2.diablo.live.livestream.modules.userprofile

import com.r2.diablo.base.data.DiablobaseData
import com.r2.diablo.base.data.mtop.BooleanResult
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.export.base.data.AnchorInfo
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponse
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.live.livestream.api.LiveRoomApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UserProfileRepository {

    /**
     * Created on first access and then shared by both methods.
     */
    private val mRoomApiService: LiveRoomApi by lazy {
        DiablobaseData.getInstance().createMTopInterface(LiveRoomApi::class.java)
    }

    fun getUserInfo(anchorId: String): Flow<RemoteResult<AnchorInfo>> = flow {

        try {
            val response: ApiResponse<*> = mRoomApiService.getAnchorInfo(
                RequestParams.builder().add("anchorId", anchorId).build()
            )

            // A data object of another type makes this cast throw ClassCastException, which the
            // catch below turns into a Failure.
            val anchorInfo = response.data as AnchorInfo?

            if (response.isSuccess && anchorInfo != null) {
                emit(RemoteResult.Success(anchorInfo))
            } else {
                val error = DataException(response.errorCode, response.errorMsg)
                emit(RemoteResult.Failure(error))
            }
        } catch (e: Exception) {
            // Request or cast exceptions become a Failure instead of propagating.
            emit(RemoteResult.Failure(e))
        }
    }

    fun followAnchor(followAction: Boolean, anchorId: String): Flow<RemoteResult<Boolean>> = flow {
        try {
            val response: ApiResponse<*> = mRoomApiService.followAnchor(
                RequestParams.builder()
                    .add("anchorId", anchorId)
                    .add("follow", followAction)
                    .build()
            )

            // Success also needs the result flag to be true, and it emits true whether
            // followAction was true or false.
            val result = response.data as BooleanResult?

            if (response.isSuccess && result != null && result.result) {
                emit(RemoteResult.Success(true))
            } else {
                val error = DataException(response.errorCode, response.errorMsg)
                emit(RemoteResult.Failure(error))
            }

        } catch (e: Exception) {
            emit(RemoteResult.Failure(e))
        }
    }
}
