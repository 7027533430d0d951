/*
 * Declares the mtop call for the floating balls, version 1.0. The caller builds the RequestParams
 * and gets back a list of FloatBallBean inside a DiabloDataResult.
 */
package lib.app.operation.floatball

import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiMarker
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.RequestParams
import com.gallafen.operation.api.FloatBallBean
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params as ApiParam
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult

/** The float balls of the operation config (the layout service's floating ball, as CommonApi names it). */
interface FloatBallService {
    /**
     * The call is a suspend function, so it must be called from a coroutine. The answer is a list,
     * so one request can return several balls.
     */
    @ApiMarker
    @ApiVersion("1.0")
    @ApiName("mtop.com.jym.layout.hsf.component.getFloatingBall")
    suspend fun queryFloatBall(@ApiParam params: RequestParams): ApiResult<DiabloDataResult<List<FloatBallBean>>>
}
