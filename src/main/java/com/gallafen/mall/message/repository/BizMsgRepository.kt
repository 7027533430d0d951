/*
 * Fetches a boolean message status from the message API, sending a request built with no
 * parameters and returning the API result wrapper unchanged.
 */
package com.gallafen.mall.message.repository

import com.gallafen.common.mtop.RequestParams as RequestBody
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import shared.app.biz.message.MessageApi as MsgApi
import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
import com.gallafen.common.mtop.DiabloDataResult

class BizMsgRepository {
    /**
     * The service is created on the first fetch and reused for later calls on this repository
     * instance.
     */
    private val msgApi: MsgApi by lazy {
        ApiServiceFactory.create(MsgApi::class.java)
    }

    suspend fun fetchMsgStatus(): ApiResult<DiabloDataResult<Boolean>> {
        val body = RequestBody.createBuilder()
            .build()
        return msgApi.fetchStatus(body)
    }
}
