package shared.core.base.live.stream.service

import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.param.ParamMap
import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.live.livestream.modules.gift.recharge.dto.CoinItemInfoList

/** The recharge dialog's coin items (what each recharge costs and gives). Like GiftService, its name starts with "mtop.ieu.live.". */
interface LiveGiftService {

    @ApiName("mtop.ieu.live.recharge.coin.items")
    @ApiVersion("1.0")
    suspend fun queryCoinItemInfoList(@ParamMap params: RequestParams): Response<CoinItemInfoList>
}
