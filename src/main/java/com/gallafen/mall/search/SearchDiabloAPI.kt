package com.gallafen.mall.search

import androidx.annotation.Keep

import com.gallafen.mall.livedata.DiabloDataResult
import com.gallafen.mall.ui.banner.model.BaseBannerInfo

import lib.arch.framework.base.net.mtop.api.call.ApiResponse
import lib.arch.framework.base.net.mtop.api.call.annotation.method.ApiName
import lib.arch.framework.base.net.mtop.api.call.annotation.method.MtopRequest
import lib.arch.framework.base.net.mtop.api.call.annotation.param.Body
import lib.arch.framework.base.net.mtop.api.call.annotation.version.ApiVersion
import lib.arch.framework.base.net.mtop.api.model.request.RequestBody

/**
 * Kept from shrinking and renaming so this interface and its annotations survive minified builds.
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
