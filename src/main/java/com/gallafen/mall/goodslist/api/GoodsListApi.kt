/*
 * Declares the suspend goods-list search calls: each posts a RequestParams body to a named server
 * API at version 1.0 and returns the response wrapper, and GoodsListRepository builds the bodies
 * for the first two.
 */
package com.gallafen.mall.goodslist.api

import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.goodslist.bean.GoodsSearchDeliverResult
import com.gallafen.mall.goodslist.bean.RecommendResult
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponse
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion as Version
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.Post
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params as Body
import com.gallafen.common.mtop.RequestParams

interface GoodsListApi {
    //请求检索商品列表数据
    @Post
    @ApiName("mtop.jym.appserver.goods.list.search.v4")
    @Version("1.0")
    suspend fun goodsListSearch(
        @Body params: RequestParams
    ): ApiResponse<DiabloDataResult<GoodsSearchDeliverResult>>

    /**
     * Shares the search call's request and result types; the repository uses it to fetch
     * supplementary results.
     */
    @Post
    @ApiName("mtop.jym.appserver.goods.list.lessempty.result.search")
    @Version("1.0")
    suspend fun lessEmptyResult(
        @Body params: RequestParams
    ): ApiResponse<DiabloDataResult<GoodsSearchDeliverResult>>

    /**
     * Unlike the two searches, its result is not wrapped in DiabloDataResult.
     */
    @Post
    @ApiName("mtop.jym.appserver.goods.search.hotkey.v2")
    @Version("1.0")
    suspend fun loadRecommend(@Body list: RequestParams): ApiResponse<RecommendResult>

}
