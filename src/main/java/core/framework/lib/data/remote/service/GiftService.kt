/*
 * Each suspend function is bound to an mtop api name at version 1.0, sends its RequestParams as
 * the parameter map, and returns the result wrapped in a Response. The functions must be called
 * from a coroutine.
 */
package core.framework.lib.data.remote.service

import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.param.ParamMap
import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.live.livestream.entity.gift.CoinResultResponse
import com.r2.diablo.live.livestream.entity.gift.GiftResultResponse
import com.r2.diablo.live.livestream.modules.gift.giftqueue.dto.GiftGiveInfo

/**
 * The live room's gift apis: the gift list, the viewer's coins in a room, and giving a gift.
 */
interface GiftService {

    @ApiName("mtop.ieu.live.gift.list")
    @ApiVersion("1.0")
    suspend fun fetchGiftInfo(@ParamMap params: RequestParams): Response<GiftResultResponse>

    @ApiName("mtop.ieu.live.gift.coin")
    @ApiVersion("1.0")
    suspend fun fetchCoinInfo(@ParamMap params: RequestParams): Response<CoinResultResponse>

    /**
     * Unlike the two fetches, this one submits a gift; its Response carries the resulting
     * GiftGiveInfo.
     */
    @ApiName("mtop.ieu.live.gift.give")
    @ApiVersion("1.0")
    suspend fun postGiftGive(@ParamMap params: RequestParams): Response<GiftGiveInfo>
}
