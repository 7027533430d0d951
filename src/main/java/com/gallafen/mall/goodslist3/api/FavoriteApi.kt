/*
 * Declares the favorite-goods remote calls as suspend POST requests at version 1.0, each named by
 * an API string and taking a RequestParams built by the caller.
 */
package com.gallafen.mall.goodslist3.api

import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.Post
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params
import com.gallafen.common.mtop.RequestParams

interface FavoriteApi {

    @ApiName("mtop.jym.member.biz.favorite.goods.add")
    @ApiVersion("1.0")
    @Post
    suspend fun addFavoriteGoods(
        @Params params: RequestParams
    ): ApiResult<DiabloDataResult<Boolean>>

    @ApiName("mtop.jym.member.biz.favorite.goods.remove")
    @ApiVersion("1.0")
    @Post
    suspend fun removeFavoriteGoods(
        @Params params: RequestParams
    ): ApiResult<DiabloDataResult<Boolean>>

    /**
     * Unlike add and remove, this call returns a nullable map keyed by string, so callers must
     * handle absent data as well as missing keys.
     */
    @ApiName("mtop.jym.member.biz.favorite.goods.user.exsit")
    @ApiVersion("1.0")
    @Post
    suspend fun isFavoriteGoods(
        @Params param: RequestParams
    ): ApiResult<DiabloDataResult<Map<String, Boolean>?>>


}
