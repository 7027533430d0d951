package com.r2.diablo.live.livestream.api

import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.param.ParamMap
import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.live.export.base.data.GameAtmosphereResponse

/** The game atmosphere bubbles of a live room (polled while the room shows a game). */
interface GameAtmosphereApi {

    @ApiName("mtop.ieu.live.game.atmosphere.list")
    @ApiVersion("1.0")
    suspend fun getGameAtmospheres(@ParamMap params: RequestParams): Response<GameAtmosphereResponse>
}
