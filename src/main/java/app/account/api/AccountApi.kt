package app.account.api

import com.gallafen.payaccount.bean.UserIncomeAccount

import app.network.annotation.http.Post
import app.network.annotation.api.ApiName
import app.network.annotation.api.ApiVersion
import app.network.annotation.api.NeedEcode
import app.network.annotation.api.NeedSession
import app.network.annotation.param.Field
import app.network.call.MtopResponse

/**
 * Every call here is a session-bound POST marked NeedEcode, with params sent as form fields.
 */
interface AccountApi {
    @ApiName("mtop.jym.appserver.account.unbindAlipayAccount")
    @ApiVersion("1.0")
    @Post
    @NeedEcode
    @NeedSession
    fun unbindAlipayAccount(@Field params: Map<String, String>): MtopResponse<Any?>

    /**
     * The payload comes back as a plain String rather than a typed bean.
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
