package app.api

import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiMarker
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.RequestParams
import com.gallafen.operation.api.HomePopupConfig
import com.gallafen.operation.splash.SplashResult
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params as ApiParam
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult

/**
 * The operation apis: the splash list (the code names no api for it; this name is ours, for the
 * backend's answers) and the home popup config (the api HomePopupApi names).
 */
interface OperationApiService {
    @ApiMarker
    @ApiVersion("1.0")
    @ApiName("mtop.jym.appserver.home.splash.get")
    suspend fun getSplash(@ApiParam params: RequestParams): ApiResult<SplashResult>

    @ApiMarker
    @ApiVersion("1.0")
    @ApiName("mtop.jym.appserver.home.popup.config.get")
    suspend fun getHomeConfig(@ApiParam params: RequestParams): ApiResult<DiabloDataResult<HomePopupConfig>>
}
