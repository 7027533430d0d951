/*
 * Declares one POST endpoint, identified by its ApiName and ApiVersion annotations, that takes a
 * flat map of string parameters. Each call returns an ApiCall typed to HotSearchResult rather than
 * running the request itself.
 */
package com.gallafen.mall.legacy.goodslist

import androidx.annotation.Keep
import com.gallafen.mall.legacy.goodslist.bean.HotSearchResult
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiMarker as ApiOption
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.param.ParamMap
import com.gallafen.arch.netadapter.retrofit.annotation.extra.Method as HttpMethod
import com.gallafen.arch.netadapter.retrofit.annotation.extra.UseCache as RequestOption
import com.gallafen.arch.netadapter.retrofit.base.Caller as ApiCall
import mtopsdk.mtop.domain.MethodEnum

@Keep
interface GoodSearchAPI {
    /**
     * The other annotations are plain markers with no arguments, so any behaviour they add comes
     * from the retrofit adapter that reads them.
     */
    @HttpMethod(MethodEnum.POST)
    @RequestOption
    @ApiName("mtop.jym.appserver.goods.search.hotkey")
    @ApiVersion("1.0")
    @ApiOption
    fun loadRecommend(@ParamMap params: Map<String, String>): ApiCall<HotSearchResult>
}
