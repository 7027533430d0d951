package com.gallafen.mall.message.repository

import app.framework.arch.component.network.core.mtop.request.body.RequestBody
import app.framework.arch.component.network.core.mtop.result.ApiResult
import app.mall.message.api.MsgApi
import app.mall.network.service.ApiServiceFactory
import com.gallafen.common.mtop.DiabloDataResult

class BizMsgRepository {
    /**
     * Built on first access rather than at construction, so creating the repository makes no
     * service.
     */
    private val msgApi: MsgApi by lazy {
        ApiServiceFactory.INSTANCE.create(MsgApi::class.java)
    }

    suspend fun fetchMsgStatus(): ApiResult<DiabloDataResult<Boolean>> {
        // The request body is built with no fields set.
        val body = RequestBody.createBuilder()
            .build()
        return msgApi.fetchStatus(body)
    }
}
