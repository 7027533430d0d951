/*
 * Turns GiftService requests for gift lists, coin balances and gift sending into cold flows of
 * RemoteResult that run on Dispatchers.IO. Each request flow reports a bad response or a thrown
 * exception as a Failure value instead of throwing to the collector. getGiftInfoFromCache sits in
 * front of getGiftInfo. It reuses the response held by GiftManager when the version matches.
 * Otherwise it refetches and routes the results through CachingCollector, so a success is stored
 * before it reaches the caller.
 */
package com.r2.diablo.live.livestream.ui.repository

import com.r2.diablo.base.data.DiablobaseData
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.base.ktutils.liveCatch
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.gift.CoinResultResponse
import com.r2.diablo.live.livestream.entity.gift.GiftInfo
import com.r2.diablo.live.livestream.entity.gift.GiftResultResponse
import com.r2.diablo.live.livestream.modules.gift.download.GiftManager
import com.r2.diablo.live.livestream.modules.gift.giftqueue.dto.GiftGiveInfo
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.arch.library.base.log.Logger
import core.framework.lib.data.remote.service.GiftService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 文件描述：礼物仓库
 */
class GiftRepository {

    /**
     * Built lazily on first access; getGiftService is only called inside flow blocks, so no MTop
     * interface is created until some flow is collected.
     */
    private val mGiftService: GiftService by lazy {
        DiablobaseData.getInstance().createMTopInterface(GiftService::class.java)
    }

    private fun getGiftService(): GiftService {
        return mGiftService
    }

    /**
     * 获取礼物信息
     */
    fun getGiftInfo(): Flow<RemoteResult<GiftResultResponse>> {
        // Cold flow: the request runs again on every collection, not once per call to getGiftInfo.
        return flow {
            try {
                val requestParams = RequestParams.createBuilder().build()
                val apiResponse = getGiftService().fetchGiftInfo(requestParams)
                // Success needs both isSuccess and non-null data; a successful response with null
                // data falls through to the Failure below, carrying the response's own code and
                // message.
                if (apiResponse.isSuccess && apiResponse.data != null) {
                    emit(RemoteResult.Success(apiResponse.data!!))
                    // Ends the flow block here so the failure path below is not emitted as a
                    // second value.
                    return@flow
                }
                val errorCode = apiResponse.errorCode
                val errorMsg = apiResponse.errorMsg
                Logger.log("" + errorCode + "" + errorMsg)
                emit(RemoteResult.Failure(DataException(errorCode, errorMsg)))
            } catch (e: Exception) {
                emit(RemoteResult.Failure(e))
            }
        }.flowOn(Dispatchers.IO)
    }


    /**
     * 获取金币信息
     */
    fun getCoinInfo(roomId: String, liveId: String): Flow<RemoteResult<CoinResultResponse>> {
        return flow {
            try {
                val requestParams = RequestParams.createBuilder()
                    .add("roomId", roomId)
                    .add("liveId", liveId)
                    .build()
                val apiResponse = getGiftService().fetchCoinInfo(requestParams)
                // The check goes one level deeper than in getGiftInfo: data must be present and
                // its coins non-null, or the result is a Failure.
                if (apiResponse.isSuccess && apiResponse.data?.coins != null) {
                    emit(RemoteResult.Success(apiResponse.data!!))
                    return@flow
                }
                val errorCode = apiResponse.errorCode
                val errorMsg = apiResponse.errorMsg
                Logger.log("" + errorCode + "" + errorMsg)
                emit(RemoteResult.Failure(DataException(errorCode, errorMsg)))
            } catch (e: Exception) {
                emit(RemoteResult.Failure(e))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 从缓存中获取礼物信息
     * @param giftListVersion Int
     * @return Flow<RemoteResult<GiftResultResponse>>
     */
    fun getGiftInfoFromCache(giftListVersion: Int): Flow<RemoteResult<GiftResultResponse>> {
        return flow {
            try {
                val giftResultResponse = GiftManager.instance.giftResultResponse
                // A cache hit needs a stored response and an exact version match; for example, a
                // request for version 5 with version 4 stored goes to the network.
                if (giftResultResponse != null && giftListVersion == giftResultResponse.giftListVersion) {
                    emit(RemoteResult.Success(giftResultResponse))
                } else {
                    // Errors handed to the liveCatch block are emitted as a Failure built from its
                    // errorCode and message, with an empty string when the message is null.
                    getGiftInfo().liveCatch {
                        emit(RemoteResult.Failure(DataException(it.errorCode, it.message ?: "")))
                    }.collect(
                        CachingCollector(
                            this
                        )
                    )
                }
            } catch (e: Exception) {
                emit(RemoteResult.Failure(e))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 发送礼物
     * @param param GiftGiveParam
     * @return Flow<RemoteResult<GiftGiveInfo>>
     */
    fun sendGift(param: GiftGiveParam): Flow<RemoteResult<GiftGiveInfo>> {
        return flow {
            try {
                val requestParams = RequestParams.createBuilder()
                    .add("roomId", param.roomId)
                    .add("liveId", param.liveId)
                    .add("giftId", param.giftId)
                    .add("giftVersion", param.giftVersion)
                    .add("giftAmount", param.giftAmount)
                    .add("senderNick", param.senderNick)
                    .add("senderAvatar", param.senderAvatar)
                    .add("combo", param.combo)
                    .add("commentColorId", param.commentColorId)
                    .add("commentColor", param.commentColor)
                    .add("fansLevel", param.fansLevel)
                    .add("fansLabel", param.fansLabel)
                    .build()
                val apiResponse = getGiftService().postGiftGive(requestParams)
                val data = apiResponse.data
                // Unlike the other requests, isSuccess is checked first; a successful response
                // without data becomes DataException.emptyData() rather than a coded error.
                if (!apiResponse.isSuccess) {
                    val errorCode = apiResponse.errorCode
                    val errorMsg = apiResponse.errorMsg
                    emit(RemoteResult.Failure(DataException(errorCode, errorMsg)))
                } else {
                    if (data != null) {
                        emit(RemoteResult.Success(data))
                    } else {
                        emit(RemoteResult.Failure(DataException.emptyData()))
                    }
                }
            } catch (e: Exception) {
                // The exception is only logged; the caller receives a DataException with an empty
                // code and message, not the original exception.
                Logger.error(e)
                emit(RemoteResult.Failure(DataException("", "")))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Input for sendGift; giftInfo and batter are carried here but are not added to the request
     * parameters.
     */
    data class GiftGiveParam(
        val roomId: Long,
        val liveId: Long,
        val giftId: Long,
        val giftVersion: Int,
        val giftAmount: Int,
        val senderNick: String,
        val senderAvatar: String,
        val combo: Boolean,
        val commentColorId: String?,
        val commentColor: String?,
        val fansLevel: Int?,
        val fansLabel: String?,
        val giftInfo: GiftInfo,
        val batter: Boolean
    )
}
