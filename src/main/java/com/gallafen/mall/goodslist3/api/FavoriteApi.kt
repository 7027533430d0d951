package com.gallafen.mall.goodslist3.api

import com.gallafen.common.mtop.DiabloDataResult
import platform.arch.library.base.common.net.adapter.mtop.ApiResult
import platform.arch.library.base.common.net.adapter.mtop.annotation.meta.ApiVersion
import platform.arch.library.base.common.net.adapter.mtop.annotation.method.ApiName
import platform.arch.library.base.common.net.adapter.mtop.annotation.method.Post
import platform.arch.library.base.common.net.adapter.mtop.annotation.param.Params
import platform.arch.library.base.common.net.adapter.request.body.RequestParams

interface FavoriteApi {

    /**
     * Add and remove both return a Boolean inside DiabloDataResult; the API name and version must
     * match the server exactly.
     */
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
     * The data here is a nullable map of string keys to favorite flags, so callers must handle
     * both a null map and absent keys.
     */
    @ApiName("mtop.jym.member.biz.favorite.goods.user.exsit")
    @ApiVersion("1.0")
    @Post
    suspend fun isFavoriteGoods(
        @Params param: RequestParams
    ): ApiResult<DiabloDataResult<Map<String, Boolean>?>>


}
