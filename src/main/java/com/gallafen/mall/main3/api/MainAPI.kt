/*
 * Declares the home layout request: getHomeConfig sends RequestParams to the named mtop API at
 * version 1.1 and returns a response wrapping MainConfig data.
 */
package com.gallafen.mall.main3.api

import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.main3.bean.MainConfig
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiMarker
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.common.mtop.RequestParams

/**
 * Callers must run inside a coroutine, because getHomeConfig is a suspend function.
 */
interface MainAPI {
    @ApiVersion("1.1")
    @ApiName("mtop.com.jym.layout.hsf.platformHome.getHomeLayout")
    @ApiMarker
    suspend fun getHomeConfig(
        @Params mainConfigParams: RequestParams
    ): ApiResult<DiabloDataResult<MainConfig>>
}
