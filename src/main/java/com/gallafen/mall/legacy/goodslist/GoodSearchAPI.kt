package com.gallafen.mall.legacy.goodslist

import androidx.annotation.Keep
import com.gallafen.mall.legacy.goodslist.bean.HotSearchResult
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import lib.mall.network.client.api.annotation.endpoint.ApiOption
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.param.ParamMap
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
