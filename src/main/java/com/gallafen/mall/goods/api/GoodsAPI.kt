/*
 * Declares suspend remote calls for goods data. Annotations bind each method to a named, versioned
 * remote API. Each call sends a RequestParams as its parameter set and yields the payload in a
 * DiabloDataResult inside the network layer's Response, imported here as ApiResult.
 */
package com.gallafen.mall.goods.api

import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goods.bean.ReportDetailResult

import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiMarker
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params as ApiParam
import com.gallafen.common.mtop.RequestParams

interface GoodsAPI {

    /**
     * Fetches goods by goods id for the chat top card. Like every method here, it suspends, so it
     * must be called from a coroutine.
     */
    @ApiMarker
    @ApiVersion("1.0")
    @ApiName("mtop.com.jym.goods.core.getGoodsByGoodsId")
    suspend fun getChatTopGoodsCardInfo(@ApiParam params: RequestParams): ApiResult<DiabloDataResult<GoodsListBean>>

    /**
     * The payload here is a bare String rather than a bean.
     */
    @ApiMarker
    @ApiVersion("1.0")
    @ApiName("mtop.com.jym.goods.core.getGoodsMangerUrl")
    suspend fun getGoodsManagerUrl(@ApiParam params: RequestParams): ApiResult<DiabloDataResult<String>>

    @ApiMarker
    @ApiVersion("1.0")
    @ApiName("mtop.com.jym.appserver.hsf.dx.GoodsHsfService.verificationReport")
    suspend fun getReportDetail(@ApiParam params: RequestParams): ApiResult<DiabloDataResult<ReportDetailResult>>

}
