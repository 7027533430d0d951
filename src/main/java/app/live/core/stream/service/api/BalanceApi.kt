/*
 * Declares three suspend calls on the live coin balance. Each sends the caller's RequestParams as
 * the parameter map to one api name at version 1.0, and returns the framework's Response around a
 * typed body.
 */
package app.live.core.stream.service.api

import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.param.ParamMap
import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.live.livestream.entity.balance.BillLogData
import com.r2.diablo.live.livestream.entity.balance.UserAccountInfo

/** The live coin balance's mtop apis: the account and its two bill lists. Like LiveRoomApi, each name starts with "mtop.ieu.live.". */
interface BalanceApi {

    @ApiName("mtop.ieu.live.balance.bill.list")
    @ApiVersion("1.0")
    suspend fun getBillLog(@ParamMap params: RequestParams): Response<BillLogData>

    /**
     * Takes the same params and has the same BillLogData body as getBillLog; only the api name
     * differs.
     */
    @ApiName("mtop.ieu.live.balance.bill.listNew")
    @ApiVersion("1.0")
    suspend fun getBillLogNew(@ParamMap params: RequestParams): Response<BillLogData>

    /**
     * Only this call returns the account itself, as UserAccountInfo, rather than bill log data.
     */
    @ApiName("mtop.ieu.live.balance.account")
    @ApiVersion("1.0")
    suspend fun getAccountInfo(@ParamMap params: RequestParams): Response<UserAccountInfo>
}
