/*
 * Declares three remote calls for the project's Retrofit-style net adapter. Each call is bound by
 * annotations to a versioned API name and is marked NeedLogin, UseWua and UseBusiness. Each takes
 * an optional string map as its Data payload and returns a Caller of String, so parsing the
 * response is left to the caller.
 */
package com.gallafen.mall.zhima

import com.gallafen.arch.netadapter.retrofit.annotation.extra.UseWua
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedLogin
import com.gallafen.arch.netadapter.retrofit.annotation.method.UseBusiness
import com.gallafen.arch.netadapter.retrofit.annotation.param.Data
import com.gallafen.arch.netadapter.retrofit.base.Caller

interface IZhimaApi {

    @UseWua
    @UseBusiness
    @ApiName("mtop.jym.appserver.credit.zhima.v2.authQueryZhiMaCredit")
    @ApiVersion("1.0")
    @NeedLogin
    fun authQueryZhimaCredit(@Data data: MutableMap<String, String>?) : Caller<String>

    @UseWua
    @UseBusiness
    @ApiName("mtop.jym.appserver.credit.zhima.v2.getUserAlipayAccountName")
    @ApiVersion("1.0")
    @NeedLogin
    fun getUserAlipayAccountName(@Data data: MutableMap<String, String>?) : Caller<String>

    @UseWua
    @UseBusiness
    @ApiName("mtop.jym.appserver.credit.zhima.v2.getZhiMaAuthInfo")
    @ApiVersion("1.0")
    @NeedLogin
    fun getZhimaAuthInfo(@Data data: MutableMap<String, String>?) : Caller<String>

}
