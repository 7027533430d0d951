package com.gallafen.mall.main.api

import common.mall.network.mtop.api.annotation.meta.ApiName
import common.mall.network.mtop.api.annotation.meta.ApiVersion
import common.mall.network.mtop.api.annotation.meta.Authenticated
import common.mall.network.mtop.api.annotation.method.HttpPost
import common.mall.network.mtop.api.annotation.param.ParamMap
import common.mall.network.mtop.api.call.MtopResponse2

interface MainAPI {
    /**
     * Both calls return the raw response body as a String; only the config call is declared
     * nullable.
     */
    @ApiName("mtop.jym.appserver.home.getAlgoHomeConfig")
    @HttpPost
    @Authenticated
    @ApiVersion("1.0")
    fun getHomeConfig(@ParamMap params: Map<String,String>) : MtopResponse2<String>?


    @ApiName("mtop.jym.appserver.home.getAlgoRecommendGoodsList")
    @HttpPost
    @Authenticated
    @ApiVersion("1.0")
    fun getHomeRecommend(@ParamMap params: Map<String, Any?>) : MtopResponse2<String>
}
