/*
 * Forwards order creation and payment result queries to one PayApiRepository and returns its
 * responses unchanged, so callers must suspend until the repository call finishes.
 */
package com.r2.diablo.sdk.pay.pay.mtop

import com.r2.diablo.sdk.pay.pay.mtop.entity.PayLoopBizRes
import com.r2.diablo.sdk.pay.pay.mtop.entity.PayOrderRes
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponse

class PayApiModel {

    /**
     * The repository is built on the first call to either method and then shared by both; Kotlin's
     * lazy delegate synchronizes that first creation by default.
     */
    private val mPayApiRepository by lazy {
        PayApiRepository()
    }

    suspend fun createOrder(request: PayOrderRequest): ApiResponse<PayOrderRes> {
        return mPayApiRepository.createOrder(request)
    }

    suspend fun queryPayResult(outTradeNo: String, payTraceId: String, token: String): ApiResponse<PayLoopBizRes> {
        return mPayApiRepository.queryPayResult(outTradeNo, payTraceId, token)
    }

}
