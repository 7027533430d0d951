/*
 * Declares the two game-zone recommendation calls, both POST at version 1.1. The layout and the
 * goods list come from separate requests, each with its own result type.
 */
package com.gallafen.mall.goodslist3.api

import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.goodslist3.game.bean.GameRecHomeLayoutResult
import com.gallafen.mall.goodslist3.game.bean.GameRecommendResult
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.Post
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params
import com.gallafen.common.mtop.RequestParams

interface GameRecommendApi {

    @ApiName("mtop.com.jym.layout.hsf.gameZone.getHomeLayout")
    @ApiVersion("1.1")
    @Post
    suspend fun getHomeLayout(
        @Params param: RequestParams
    ): ApiResult<DiabloDataResult<GameRecHomeLayoutResult>>

    /**
     * Ends in getGoodsList like the goods-list search endpoint, but it uses the gameZone API name
     * and returns GameRecommendResult instead.
     */
    @ApiName("mtop.com.jym.layout.hsf.gameZone.getGoodsList")
    @ApiVersion("1.1")
    @Post
    suspend fun getGoodsList(
        @Params param: RequestParams
    ): ApiResult<DiabloDataResult<GameRecommendResult>>
}
