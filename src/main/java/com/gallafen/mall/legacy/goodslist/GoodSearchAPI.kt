package com.gallafen.mall.legacy.goodslist

import androidx.annotation.Keep
import com.gallafen.mall.legacy.goodslist.bean.HotSearchResult
import lib.mall.network.client.api.annotation.endpoint.ApiName
import lib.mall.network.client.api.annotation.endpoint.ApiOption
import lib.mall.network.client.api.annotation.endpoint.ApiVersion
import lib.mall.network.client.api.annotation.param.ParamMap
import lib.mall.network.client.api.annotation.request.HttpMethod
import lib.mall.network.client.api.annotation.request.RequestOption
import lib.mall.network.client.api.call.ApiCall
import mtopsdk.mtop.domain.MethodEnum

@Keep
interface GoodSearchAPI {
    @HttpMethod(MethodEnum.POST)
    @RequestOption
    @ApiName("mtop.jym.appserver.goods.search.hotkey")
    @ApiVersion("1.0")
    @ApiOption
    fun loadRecommend(@ParamMap params: Map<String, String>): ApiCall<HotSearchResult>
}
