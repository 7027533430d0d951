/*
 * Declares three remote account calls, each posted at version 1.0 with @NeedEcode and
 * @NeedSession, taking a string map as the request data and returning a typed MtopResponse
 * wrapper. The three calls differ only in name and response type: no body, a String, and a
 * UserIncomeAccount.
 */
package app.account.api

import com.gallafen.mall.entity.login.UserIncomeAccount

import com.gallafen.arch.netadapter.retrofit.annotation.method.Post
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedEcode
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedSession
import com.gallafen.arch.netadapter.retrofit.annotation.param.Data as Field
import com.gallafen.arch.netadapter.retrofit.base.Caller as MtopResponse
interface AccountApi {
    /**
     * The payload type is Any?, so this call carries no structured result.
     */
    @ApiName("mtop.jym.appserver.account.unbindAlipayAccount")
    @ApiVersion("1.0")
    @Post
    @NeedEcode
    @NeedSession
    fun unbindAlipayAccount(@Field params: Map<String, String>): MtopResponse<Any?>

    /**
     * The result is a plain String, so callers must read its content themselves.
     */
    @ApiName("mtop.jym.appserver.account.taobao.canchange")
    @ApiVersion("1.0")
    @Post
    @NeedEcode
    @NeedSession
    fun canChangeTaobaoAccount(@Field params: Map<String, String>): MtopResponse<String>

    @ApiName("mtop.jym.appserver.account.incomeaccount.get")
    @ApiVersion("1.0")
    @Post
    @NeedEcode
    @NeedSession
    fun getIncomeAccount(@Field params: Map<String, String>): MtopResponse<UserIncomeAccount>
}
