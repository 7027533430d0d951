/*
 * Fetches the recharge dialog's coin item list and the user's account balance as cold flows that
 * emit a RemoteResult. Each method builds an empty request through RequestParams and calls an MTop
 * interface that is created on first use. A response that is unsuccessful or has no data becomes a
 * Failure carrying the response code and error message, and any thrown exception becomes a Failure
 * too. The upstream work runs on the IO dispatcher via flowOn, so callers can collect from the
 * main thread.
 */
package com.r2.diablo.live.livestream.modules.gift.recharge

import com.r2.diablo.base.data.DiablobaseData
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.balance.UserAccountInfo
import com.r2.diablo.live.livestream.modules.gift.recharge.dto.CoinItemInfoList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import com.gallafen.common.mtop.RequestParams
import app.live.core.stream.service.api.BalanceApi as BalanceApiService
import shared.core.base.live.stream.service.LiveGiftService

class LiveRechargeDialogRepository {
    /**
     * Lazy, so the interface is only created the first time a coin list request runs.
     */
    private val mGiftService: LiveGiftService by lazy {
        DiablobaseData.getInstance().createMTopInterface(LiveGiftService::class.java)
    }

    private val mBalanceApiService: BalanceApiService by lazy {
        DiablobaseData.getInstance().createMTopInterface(BalanceApiService::class.java)
    }

    /**
     * Nothing is requested until the flow is collected, and each new collection sends a new
     * request.
     */
    fun getCoinItemInfoList() : Flow<RemoteResult<CoinItemInfoList>> {
        return flow<RemoteResult<CoinItemInfoList>> {
            try {
                val coinItemInfoList = RequestParams.createBuilder().let {
                    mGiftService.queryCoinItemInfoList(it.build())
                }.let { response ->
                    val coinItemInfo = response.data
                    if (response.isSuccess && coinItemInfo != null) {
                        // A successful response without any coin items still counts as a failure
                        if (coinItemInfo.itemList.isNullOrEmpty()) {
                            emit(RemoteResult.Failure(DataException.emptyData()))
                            // Returning from the flow builder skips the Success emission below, so
                            // an empty list never reaches callers as Success.
                            return@flow
                        }
                        coinItemInfo
                    } else {
                        // Covers both an unsuccessful response and a successful one whose data is
                        // null.
                        emit(RemoteResult.Failure(DataException(response.code, response.errorMsg)))
                        return@flow
                    }
                }
                emit(RemoteResult.Success(coinItemInfoList))
            } catch (e: Exception) {
                // Catches exceptions thrown by the network call and turns them into a Failure
                // instead of letting the flow terminate with an error.
                emit(RemoteResult.Failure(e))
            }
        }.flowOn(Dispatchers.IO)
    }


    fun getBalance(): Flow<RemoteResult<UserAccountInfo>> {
        return flow {
            try {
                val balanceData = RequestParams.createBuilder().let {
                    mBalanceApiService.getAccountInfo(it.build())
                }.let { response ->
                    val balance = response.data
                    // Unlike the coin list, any non-null account data is accepted with no further
                    // content check.
                    if (response.isSuccess && balance != null) {
                        balance
                    } else {
                        emit(RemoteResult.Failure(DataException(response.code, response.errorMsg)))
                        return@flow
                    }
                }
                emit(RemoteResult.Success(balanceData))
            } catch (e: Exception) {
                emit(RemoteResult.Failure(e))
            }
        }.flowOn(Dispatchers.IO)
    }
}
