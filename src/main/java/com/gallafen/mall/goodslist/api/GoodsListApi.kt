package com.gallafen.mall.goodslist.api

import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.goodslist.bean.GoodsSearchDeliverResult
import com.gallafen.mall.goodslist.bean.RecommendResult
import platform.arch.base.component.kit.network.mtop.core.ApiResponse
import platform.arch.base.component.kit.network.mtop.core.annotation.meta.Version
import platform.arch.base.component.kit.network.mtop.core.annotation.method.ApiName
import platform.arch.base.component.kit.network.mtop.core.annotation.method.Post
import platform.arch.base.component.kit.network.mtop.core.annotation.param.Body
import platform.arch.base.component.kit.network.mtop.request.params.RequestParams

interface GoodsListApi {
    //请求检索商品列表数据
    @Post
    @ApiName("mtop.jym.appserver.goods.list.search.v4")
    @Version("1.0")
    suspend fun goodsListSearch(
        @Body params: RequestParams
    ): ApiResponse<DiabloDataResult<GoodsSearchDeliverResult>>

    /**
     * Backfill search used when a list has few or no goods. It returns the same result type as
     * goodsListSearch.
     */
    @Post
    @ApiName("mtop.jym.appserver.goods.list.lessempty.result.search")
    @Version("1.0")
    suspend fun lessEmptyResult(
        @Body params: RequestParams
    ): ApiResponse<DiabloDataResult<GoodsSearchDeliverResult>>

    /**
     * Hot search keywords. Unlike the two searches, the result is not wrapped in DiabloDataResult.
     */
    @Post
    @ApiName("mtop.jym.appserver.goods.search.hotkey.v2")
    @Version("1.0")
    suspend fun loadRecommend(@Body list: RequestParams): ApiResponse<RecommendResult>

}
