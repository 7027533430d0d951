package base.app.mall.onboard

import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiMarker
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.common.mtop.ApiServiceManager
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.RequestParams
import com.gallafen.mall.onboard.model.HotGameData
import com.gallafen.mall.onboard.model.TopGameResult
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params as ApiParam
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult

/**
 * The onboarding's games: the hot games (the layout service's list the onboarding page logs) and
 * the games by first letter (the code names no api for these; the name is ours).
 */
object OnboardRepository {
    interface OnboardApi {
        @ApiMarker
        @ApiVersion("1.0")
        @ApiName("mtop.com.jym.layout.hsf.game.hot.get")
        suspend fun hotGames(@ApiParam params: RequestParams): ApiResult<DiabloDataResult<HotGameData>>

        @ApiMarker
        @ApiVersion("1.0")
        @ApiName("mtop.jym.appserver.game.letter.list")
        suspend fun topGames(@ApiParam params: RequestParams): ApiResult<TopGameResult>
    }

    private val api by lazy { ApiServiceManager.create(OnboardApi::class.java) }

    /** The hot games, size of them; recommend asks to mark the ones the device has installed. */
    suspend fun requestHotGames(size: Int, recommend: Boolean): ApiResult<DiabloDataResult<HotGameData>> =
        api.hotGames(RequestParams.newBuilder().put("size", size).put("recommend", recommend).build())

    suspend fun fetchHotGames(size: Int): ApiResult<DiabloDataResult<HotGameData>> = requestHotGames(size, true)

    suspend fun fetchTopGames(): ApiResult<TopGameResult> = api.topGames(RequestParams.newBuilder().build())
}
