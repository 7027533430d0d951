/*
 * Declares the network calls the messaging code makes, as an annotated interface: each method's
 * annotations set the API name, version, signing, HTTP method and session need, and callers pass
 * request parameters as a string map and get back a caller they can await for the typed result.
 */
package com.gallafen.mall.im.api

import com.gallafen.mall.im.model.IMToken
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedSession
import common.app.net.mtop.api.annotation.info.SignRequest
import com.gallafen.arch.netadapter.retrofit.annotation.method.MtopApi
import common.app.net.mtop.api.annotation.method.RequestMethod
import com.gallafen.arch.netadapter.retrofit.annotation.param.ParamMap
import com.gallafen.arch.netadapter.retrofit.base.Caller as MtopResponse2
import mtopsdk.mtop.domain.MethodEnum

interface IMAPI {

    @ApiName("mtop.jym.appserver.imserver.token.fetch.get")
    @ApiVersion("1.0")
    @NeedSession
    @SignRequest
    @RequestMethod(MethodEnum.POST)
    @MtopApi
    fun getToken(@ParamMap paramMap: Map<String, String>): MtopResponse2<IMToken>

    /**
     * Unlike getToken, this call is not marked as needing a session and is sent as GET.
     */
    @ApiName("mtop.jym.appserver.imserver.user.blacklist.get")
    @ApiVersion("1.0")
    @SignRequest
    @RequestMethod(MethodEnum.GET)
    @MtopApi
    fun getBlacklist(@ParamMap paramMap: Map<String, String>): MtopResponse2<List<String>>

}
