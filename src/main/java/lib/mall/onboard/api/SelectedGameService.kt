/*
 * Declares one suspending mtop call, version 1.0, that sends the chosen games as a params object
 * and returns a result wrapping a string.
 */
package lib.mall.onboard.api

import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiMarker
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.RequestParams
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params as ApiParam
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult

/** Sends the games the user picked (the api IOnBoardAPI names for the onboarding's choice). */
interface SelectedGameService {
    /**
     * Being suspend, this call must be made from a coroutine; the annotations name the API and the
     * version the proxy calls.
     */
    @ApiMarker
    @ApiVersion("1.0")
    @ApiName("mtop.jym.appserver.user.guide.game.choose")
    suspend fun uploadSelectedGames(@ApiParam params: RequestParams): ApiResult<DiabloDataResult<String>>
}
