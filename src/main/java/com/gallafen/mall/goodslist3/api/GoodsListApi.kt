package com.gallafen.mall.goodslist3.api

import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.goodslist3.bean.GoodsSearchDeliverResult
import com.gallafen.mall.goodslist3.bean.LessEmptyRecommendResult
import com.gallafen.mall.goodslist3.bean.RecommendResult
import platform.arch.library.base.common.net.adapter.mtop.ApiResult
import platform.arch.library.base.common.net.adapter.mtop.annotation.meta.ApiVersion
import platform.arch.library.base.common.net.adapter.mtop.annotation.method.ApiName
import platform.arch.library.base.common.net.adapter.mtop.annotation.method.Post
import platform.arch.library.base.common.net.adapter.mtop.annotation.param.Params
import platform.arch.library.base.common.net.adapter.request.body.RequestParams

interface GoodsListApi {
    @ApiName("mtop.com.jym.layout.hsf.goodslist.getGoodsList")
    @ApiVersion("1.0")
    @Post
    suspend fun goodsListCommonSearch(
        @Params params: RequestParams
    ): ApiResult<DiabloDataResult<GoodsSearchDeliverResult>>

    /**
     * Returns a raw String with no DiabloDataResult wrapper, so turning it into data is left to
     * the caller.
     */
    @ApiName("mtop.jym.appserver.goods.search.queryPrediction.v2")
    @ApiVersion("1.0")
    @Post
    suspend fun queryPrediction(
        @Params params: RequestParams
    ): ApiResult<String>

    /**
     * Also unwrapped: RecommendResult sits directly inside ApiResult.
     */
    @ApiName("mtop.jym.appserver.goods.search.hotkey.v2")
    @ApiVersion("1.0")
    @Post
    suspend fun loadRecommend(
        @Params params: RequestParams
    ): ApiResult<RecommendResult>

    /**
     * Returns the same GoodsSearchDeliverResult type as goodsListCommonSearch, so both result sets
     * can be handled by the same code.
     */
    @ApiName("mtop.com.jym.layout.hsf.goodslist.getLessGoodsList")
    @ApiVersion("1.0")
    @Post
    suspend fun lessEmptyResult(
        @Params params: RequestParams
    ): ApiResult<DiabloDataResult<GoodsSearchDeliverResult>>

    @ApiName("mtop.com.jym.layout.hsf.goodslist.getLessRecommendKeyword")
    @ApiVersion("1.0")
    @Post
    suspend fun loadLessEmptyRecommendSearch(
        @Params params: RequestParams
    ): ApiResult<DiabloDataResult<LessEmptyRecommendResult>>
}
