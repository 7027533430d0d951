/*
 * Declares the two home-page remote calls as annotated methods, each a logged-in POST at version
 * 1.0 identified by its ApiName. The config call returns a nullable caller that users must check
 * for null, while the recommendation call always returns a caller.
 */
package com.gallafen.mall.main.api

import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedLogin as Authenticated
import com.gallafen.arch.netadapter.retrofit.annotation.method.Post as HttpPost
import com.gallafen.arch.netadapter.retrofit.annotation.param.ParamMap
import com.gallafen.arch.netadapter.retrofit.base.Caller as MtopResponse2
interface MainAPI {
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
