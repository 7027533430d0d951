/*
 * Wraps two balance calls in cold flows that do nothing until collected and then run on
 * Dispatchers.IO through flowOn. Each function builds MTop request params, calls BalanceApi, and
 * turns the response into one RemoteResult unless the call throws. The Success case applies only
 * when the response reports success and carries non-null data. Every other outcome becomes a
 * Failure wrapping a DataException, so collectors need to handle just these two cases.
 */
package com.r2.diablo.live.livestream.ui.repository

import com.gallafen.common.mtop.RequestParams
import app.live.core.stream.service.api.BalanceApi
import com.r2.diablo.base.data.DiablobaseData
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.balance.BillLogData
import com.r2.diablo.live.livestream.entity.balance.UserAccountInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 我的余额相关接口数据仓库类
 *
 */
public class MyBalanceRepository {

    /**
     * Created eagerly when the repository is constructed, and shared by both functions.
     */
    private val apiService: BalanceApi =
        DiablobaseData.getInstance().createMTopInterface(BalanceApi::class.java)

    /**
     * 获取流水数据
     * @param billType Int
     * @param pageNo Int
     * @param pageSize Int
     * @return Flow<RemoteResult<BillLogData>>
     */
    fun getBillLogData(billType: Int, pageNo: Int, pageSize: Int): Flow<RemoteResult<BillLogData>> {
        return flow {
            val requestBody = RequestParams.newBuilder()
                .put("pageNo", pageNo)
                .put("pageSize", pageSize)
                .build()
            // billType picks the endpoint: 1 calls getBillLog, 2 calls getBillLogNew, and both
            // receive the same pageNo/pageSize body.
            val responses = when (billType) {
                1 -> {
                    apiService.getBillLog(requestBody)
                }
                2 -> {
                    apiService.getBillLogNew(requestBody)
                }
                else -> {
                    // Any other billType, such as 0 or 3, sends no request and emits a Failure
                    // with an empty error code. return@flow then ends the flow so the response
                    // handling below is never reached.
                    emit(RemoteResult.Failure(DataException("", "参数异常")))
                    return@flow
                }
            }

            // An unsuccessful response forwards the server's errorCode and errorMsg unchanged.
            if (responses.isSuccess) {
                val billLogData = responses.data
                if (billLogData != null) {
                    emit(RemoteResult.Success(billLogData))
                } else {
                    // A successful response with null data keeps the server's errorCode but
                    // replaces the message with a fixed one saying the list is empty.
                    emit(
                        RemoteResult.Failure(
                            DataException(
                                responses.errorCode,
                                "列表为空"
                            )
                        )
                    )
                }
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

    /**
     * 获取用户帐户信息
     * @return Flow<RemoteResult<UserAccountInfo>>
     */
    fun getAccountInfo(): Flow<RemoteResult<UserAccountInfo>> {
        return flow {
            val requestBody = RequestParams.newBuilder()
                .build()
            // The request carries no parameters, so the result depends only on the caller's
            // session.
            val responses = apiService.getAccountInfo(requestBody)
            if (responses.isSuccess) {
                // Like the bill log, a successful response with no data is still reported as a
                // failure, carrying the response's error code.
                val accountInfo = responses.data
                if (accountInfo != null) {
                    emit(RemoteResult.Success(accountInfo))
                } else {
                    emit(RemoteResult.Failure(DataException(responses.errorCode, responses.errorMsg)))
                }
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
