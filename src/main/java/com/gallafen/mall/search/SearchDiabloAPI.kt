/*
 * Declares a suspend service call that fetches the search banner list from the named mtop API at
 * version 1.0. If the caller passes no body, it sends an empty built request. It returns the
 * banner info list wrapped in the data-result response.
 */
package com.gallafen.mall.search

import androidx.annotation.Keep

import com.gallafen.mall.livedata.DiabloDataResult
import com.gallafen.mall.ui.banner.model.BaseBannerInfo

import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponse
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.MtopApi as MtopRequest
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params as Body
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.common.mtop.RequestParams as RequestBody

/**
 * Keeps the interface and its annotations through code shrinking, so the network adapter can still
 * find them at runtime.
 */
@Keep
interface SearchDiabloAPI {

    @ApiName("mtop.jym.appserver.goods.search.banner")
    @MtopRequest
    @ApiVersion("1.0")
    suspend fun recBanner(
        @Body
        params: RequestBody = RequestBody.createBuilder().build()
    ): ApiResponse<DiabloDataResult<List<BaseBannerInfo>>>

}
