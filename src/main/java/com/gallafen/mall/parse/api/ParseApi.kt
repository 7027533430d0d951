/*
 * Declares two session-bound POST endpoints, called as suspend functions with string parameter
 * maps that the caller builds. One creates a share password, and the other analyzes one into a
 * ParseSharePwdResult.
 */
package com.gallafen.mall.parse.api

import com.gallafen.mall.mtop.pojo.share.CreateSharePwdBean
import com.gallafen.mall.parse.bean.ParseSharePwdResult

import com.gallafen.arch.netadapter.retrofit.annotation.method.Post as PostRequest
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedSession
import com.gallafen.arch.netadapter.retrofit.annotation.param.ParamMap as ApiParams
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponse
interface ParseApi {

    @ApiName("mtop.jym.appserver.share.password.create")
    @ApiVersion("1.0")
    @NeedSession
    @PostRequest
    suspend fun createSharePassword(@ApiParams params: Map<String, String>): ApiResponse<CreateSharePwdBean>

    /**
     * Both endpoints are version 1.0 and differ only in API name and response type, so the
     * parameter keys are fixed entirely by the callers.
     */
    @ApiName("mtop.jym.appserver.share.password.analyze")
    @ApiVersion("1.0")
    @NeedSession
    @PostRequest
    suspend fun getPwdAnalyze(@ApiParams params: Map<String, String>): ApiResponse<ParseSharePwdResult>
}
