/*
 * Declares four annotated remote calls but only two api names, sendMobileVerificationCode and
 * token.verify.apply, each appearing under two method names. All four use the same version and the
 * @NeedLogin, @UseWua and @UseBusiness markers, take a string map as @Data and return a Caller of
 * String, so calls that share an api name differ only in their method name and, for
 * taobaoTokenApply, in allowing null map values.
 */
package com.gallafen.mall.member.net

import com.gallafen.arch.netadapter.retrofit.annotation.extra.UseWua
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedLogin
import com.gallafen.arch.netadapter.retrofit.annotation.method.UseBusiness
import com.gallafen.arch.netadapter.retrofit.annotation.param.Data
import com.gallafen.arch.netadapter.retrofit.base.Caller

interface AccountAPI {

    /**
     * 请求发送短信验证码api
     */
    @UseWua
    @ApiName("mtop.jym.appserver.account.taobao.sendMobileVerificationCode")
    @ApiVersion("1.0")
    @NeedLogin
    @UseBusiness
    fun getPhoneVerifyCodeRequest(@Data data: Map<String, String>): Caller<String>


    /**
     * Same api as taobaoTokenApply below, which differs only by allowing null values in the map.
     */
    @UseWua
    @ApiName("mtop.jym.appserver.account.taobao.token.verify.apply")
    @ApiVersion("1.0")
    @NeedLogin
    @UseBusiness
    fun taobaoTokenVerifyApplyRequest(@Data data: Map<String, String>): Caller<String>

    /** The verification code request under the name AccountManager calls it (same api). */
    @UseWua
    @ApiName("mtop.jym.appserver.account.taobao.sendMobileVerificationCode")
    @ApiVersion("1.0")
    @NeedLogin
    @UseBusiness
    fun queryEnvInfoRequest(@Data data: Map<String, String>): Caller<String>

    /** The token apply under the name AccountManager calls it (same api; the code may be missing). */
    @UseWua
    @ApiName("mtop.jym.appserver.account.taobao.token.verify.apply")
    @ApiVersion("1.0")
    @NeedLogin
    @UseBusiness
    fun taobaoTokenApply(@Data data: Map<String, String?>): Caller<String>
}
