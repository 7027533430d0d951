/*
 * Declares suspend endpoints for the mtop network adapter. Each method posts its RequestParams to
 * the named API at the given version and returns the payload in a DiabloDataResult wrapped in the
 * adapter's Response. Methods carrying the login annotation are declared as needing a signed-in
 * user; getDisputeOptions does not carry it.
 */
package com.gallafen.mall.api

import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.bean.FloatingBallDTO
import com.gallafen.mall.ui.dialog.publish.PublishDTO
import com.gallafen.mall.ui.dialog.report.DisputeOption
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.arch.netadapter.retrofit.annotation.method.MtopApi
import com.gallafen.arch.netadapter.retrofit.annotation.method.Post
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedLogin as RequiresLogin
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params as ApiParam
import com.gallafen.common.mtop.RequestParams as ApiRequest
interface CommonApi {
    /**
     * 申诉
     */
    @MtopApi(value = "mtop.com.jym.security.core.addDisputeRecord")
    @Post
    @ApiVersion("1.0")
    @RequiresLogin
    suspend fun addDisputeRecord(
        @ApiParam apiRequest: ApiRequest
    ): ApiResult<DiabloDataResult<Boolean>>

    /**
     * 申诉列表
     */
    @MtopApi(value = "mtop.com.jym.security.core.getDisputeOptions")
    @Post
    @ApiVersion("2.0")
    suspend fun getDisputeOptions(
        @ApiParam apiRequest: ApiRequest
    ): ApiResult<DiabloDataResult<List<DisputeOption>>>

    /**
     * Posts to the LingXi account-guide query and returns the result as a PublishDTO for the
     * role-publish check.
     */
    @MtopApi(value = "mtop.jym.jymsell.item.publish.role.queryLingXiAccountGuide")
    @Post
    @ApiVersion("1.0")
    @RequiresLogin
    suspend fun publishRoleCheck(
        @ApiParam apiRequest: ApiRequest
    ): ApiResult<DiabloDataResult<PublishDTO>>

    /**
     * Fetches floating-ball layout data for the signed-in user as a FloatingBallDTO.
     */
    @MtopApi(value = "mtop.com.jym.layout.hsf.component.getFloatingBall")
    @Post
    @ApiVersion("1.0")
    @RequiresLogin
    suspend fun getFloatingBall(
        @ApiParam apiRequest: ApiRequest
    ): ApiResult<DiabloDataResult<FloatingBallDTO>>

}
