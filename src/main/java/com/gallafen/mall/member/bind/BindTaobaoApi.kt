/*
 * Declares one remote call for the binding flow: the annotations give it an api name and version
 * and mark it with @NeedLogin, @UseWua and @UseBusiness.
 */
package com.gallafen.mall.member.bind

import com.gallafen.arch.netadapter.retrofit.annotation.extra.UseWua
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedLogin
import com.gallafen.arch.netadapter.retrofit.annotation.method.UseBusiness
import com.gallafen.arch.netadapter.retrofit.annotation.param.Data
import com.gallafen.arch.netadapter.retrofit.base.Caller

interface BindTaobaoApi {


    @UseWua
    @ApiName("mtop.jym.appserver.account.taobao.token.verify.apply")
    @ApiVersion("1.0")
    @NeedLogin
    @UseBusiness
    fun taobaoTokenVerifyApplyRequest(@Data data: Map<String, String>): Caller<String>

}
