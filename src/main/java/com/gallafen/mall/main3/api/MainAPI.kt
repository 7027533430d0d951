package com.gallafen.mall.main3.api

import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.main3.bean.MainConfig
import sdk.framework.core.common.network.remote.api.call.ApiResult
import sdk.framework.core.common.network.remote.api.call.annotation.method.ApiMarker
import sdk.framework.core.common.network.remote.api.call.annotation.method.ApiName
import sdk.framework.core.common.network.remote.api.call.annotation.param.Params
import sdk.framework.core.common.network.remote.api.call.annotation.version.ApiVersion
import sdk.framework.core.common.network.remote.api.model.request.RequestParams

interface MainAPI {
    /**
     * The version and API name together select the remote endpoint, so changing either targets a
     * different call. Suspends, so it must be called from a coroutine.
     */
    @ApiVersion("1.1")
    @ApiName("mtop.com.jym.layout.hsf.platformHome.getHomeLayout")
    @ApiMarker
    suspend fun getHomeConfig(
        @Params mainConfigParams: RequestParams
    ): ApiResult<DiabloDataResult<MainConfig>>
}
