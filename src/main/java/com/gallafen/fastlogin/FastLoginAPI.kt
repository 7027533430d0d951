/*
 * Declares the fast-login calls for the Retrofit-style mtop adapter. Each method is mapped by its
 * annotations to an API name and version 1.0, carries the UseWua and UseBusiness markers, and puts
 * the string map it gets into the request data. Each returns a Caller typed by the expected
 * result: a plain string for the password fetch and token save, TokenInfo for the cloud device
 * token, and EnvCheckingDTO for the fast-login check.
 */
package com.gallafen.fastlogin

import com.gallafen.arch.netadapter.retrofit.annotation.extra.UseWua
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.UseBusiness
import com.gallafen.arch.netadapter.retrofit.annotation.param.Data
import com.gallafen.arch.netadapter.retrofit.base.Caller
import com.gallafen.fastlogin.model.EnvCheckingDTO
import com.gallafen.fastlogin.model.TokenInfo

@JvmSuppressWildcards
interface FastLoginAPI {

    /**
     * 获取密码
     * */
    @UseWua
    @ApiName("mtop.jym.appserver.fastlogin.pwd.wthenv.fetch.get")
    @ApiVersion("1.0")
    @UseBusiness
    fun getPwdSync(@Data params: Map<String, String>): Caller<String>


    /**
     * 保存游戏token
     * */
    @UseWua
    @ApiName("mtop.jym.appserver.fastlogin.token.save.get")
    @ApiVersion("1.0")
    @UseBusiness
    fun saveGameToken(@Data params: Map<String, String>): Caller<String>


    /**
     * 从服务端获取云设备Token
     * */
    @UseWua
    @ApiName("mtop.jym.appserver.cloud.device.token.fetch.get")
    @ApiVersion("1.0")
    @UseBusiness
    fun getCloudDeviceToken(@Data params:Map<String, String>): Caller<TokenInfo>


    /**
     * 获取快速登录校验信息
     * */
    @UseWua
    @ApiName("mtop.jym.cloud.device.fastlogin.token.get")
    @ApiVersion("1.0")
    @UseBusiness
    fun getFastLoginToken(@Data data: Map<String, String>): Caller<EnvCheckingDTO>
}
