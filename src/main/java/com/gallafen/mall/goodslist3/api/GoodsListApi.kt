/*
 * Declares the goods-list search endpoints as suspend POST calls at version 1.0. The results are
 * not wrapped the same way, so each caller must unwrap according to the declared return type.
 */
package com.gallafen.mall.goodslist3.api

import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.goodslist3.bean.GoodsSearchDeliverResult
import com.gallafen.mall.goodslist3.bean.LessEmptyRecommendResult
import com.gallafen.mall.goodslist3.bean.RecommendResult
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.Post
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params
import com.gallafen.common.mtop.RequestParams

interface GoodsListApi {
    @ApiName("mtop.com.jym.layout.hsf.goodslist.getGoodsList")
    @ApiVersion("1.0")
    @Post
    suspend fun goodsListCommonSearch(
        @Params params: RequestParams
    ): ApiResult<DiabloDataResult<GoodsSearchDeliverResult>>

    /**
     * Returns the raw response as a String inside ApiResult, without DiabloDataResult, so any
     * parsing of the prediction payload is left to the caller.
     */
    @ApiName("mtop.jym.appserver.goods.search.queryPrediction.v2")
    @ApiVersion("1.0")
    @Post
    suspend fun queryPrediction(
        @Params params: RequestParams
    ): ApiResult<String>

    /**
     * RecommendResult arrives directly in ApiResult, not inside DiabloDataResult like the layout
     * endpoints.
     */
    @ApiName("mtop.jym.appserver.goods.search.hotkey.v2")
    @ApiVersion("1.0")
    @Post
    suspend fun loadRecommend(
        @Params params: RequestParams
    ): ApiResult<RecommendResult>

    /**
     * Uses the same GoodsSearchDeliverResult type as goodsListCommonSearch, so one handling path
     * can serve both the normal and the sparse results.
     */
    @ApiName("mtop.com.jym.layout.hsf.goodslist.getLessGoodsList")
    @ApiVersion("1.0")
    @Post
    suspend fun lessEmptyResult(
        @Params params: RequestParams
    ): ApiResult<DiabloDataResult<GoodsSearchDeliverResult>>

    /**
     * The keyword suggestions come back as LessEmptyRecommendResult, separate from the goods
     * results of lessEmptyResult.
     */
    @ApiName("mtop.com.jym.layout.hsf.goodslist.getLessRecommendKeyword")
    @ApiVersion("1.0")
    @Post
    suspend fun loadLessEmptyRecommendSearch(
        @Params params: RequestParams
    ): ApiResult<DiabloDataResult<LessEmptyRecommendResult>>
}
