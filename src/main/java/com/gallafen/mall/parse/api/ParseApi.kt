package com.gallafen.mall.parse.api

import com.gallafen.mall.parse.bean.CreateSharePwdBean
import com.gallafen.mall.parse.bean.ParseSharePwdResult

import app.common.network.mtop.api.annotation.method.PostRequest
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedSession
import com.gallafen.arch.netadapter.retrofit.annotation.param.ParamMap as ApiParams
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponse
interface ParseApi {

    /**
     * Both calls are POST, require a session and send the params map as request parameters.
     * ApiName and ApiVersion must stay equal to the server's values, or the call fails.
     */
    @ApiName("mtop.jym.appserver.share.password.create")
    @ApiVersion("1.0")
    @NeedSession
    @PostRequest
    fun createSharePassword(@ApiParams params: Map<String, String>): ApiResponse<CreateSharePwdBean>

    @ApiName("mtop.jym.appserver.share.password.analyze")
    @ApiVersion("1.0")
    @NeedSession
    @PostRequest
    fun getPwdAnalyze(@ApiParams params: Map<String, String>): ApiResponse<ParseSharePwdResult>
}
