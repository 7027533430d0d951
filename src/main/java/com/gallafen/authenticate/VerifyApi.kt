package com.gallafen.authenticate

import com.gallafen.arch.netadapter.retrofit.annotation.extra.UseWua
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.UseBusiness
import com.gallafen.arch.netadapter.retrofit.annotation.param.Data
import com.gallafen.arch.netadapter.retrofit.base.Caller

/**
 * 认证相关接口网络请求
 */
interface VerifyApi {

    /**
     * 获取淘宝的verifyToken
     */
    @ApiName(value = "mtop.jym.appserver.cert.verifytoken.get")
    @ApiVersion(value = "1.0")
    @UseWua
    @UseBusiness
    fun getTaobaoVerifyToken(@Data data: MutableMap<String, String>): Caller<String>

    /**
     * 闲鱼调用获取verifyToken接口 (新)
     *
     * @param data
     * @return
     */
    @ApiName(value = "mtop.jym.appserver.cert.getCertVerifyToken")
    @ApiVersion(value = "1.0")
    @UseWua
    @UseBusiness
    fun getCertVerifyToken(@Data data: MutableMap<String, String?>): Caller<String>

    /**
     * 闲鱼上报放心转转H5页的VerifyToken刷脸认证结果
     *
     * @param data
     * @return
     */
    @ApiName(value = "mtop.jym.appserver.cert.verifyresult.feedback")
    @ApiVersion(value = "1.0")
    @UseWua
    @UseBusiness
    fun feedbackVerifyResult(@Data data: MutableMap<String, String>): Caller<String>


    /**
     * 闲鱼调用放心验中/放心验中上报认证结果
     *
     * @param data
     * @return
     */
    @ApiName(value = "mtop.jym.appserver.cert.verifypeople.result.feedback")
    @ApiVersion(value = "1.0")
    @UseWua
    @UseBusiness
    fun feedbackVerifyIdentityResult(@Data data: Map<String, String?>): Caller<String>

}
