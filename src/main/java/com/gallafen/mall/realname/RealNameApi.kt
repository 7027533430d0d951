package com.gallafen.mall.realname

import androidx.annotation.Keep
import lib.network.mtop.adapter.retrofit.call.Call
import lib.network.mtop.adapter.retrofit.http.api.ApiName
import lib.network.mtop.adapter.retrofit.http.api.ApiVersion
import lib.network.mtop.adapter.retrofit.http.api.NeedEcode
import lib.network.mtop.adapter.retrofit.http.api.NeedSession
import lib.network.mtop.adapter.retrofit.http.method.MtopRequest
import lib.network.mtop.adapter.retrofit.http.param.Body

@Keep
interface RealNameApi {

    /**
     * 实名认证信息
     */
    @MtopRequest
    @ApiName("mtop.jym.appserver.user.realname.guide.info.get")
    @ApiVersion("1.0")
    @NeedSession
    @NeedEcode
    fun getRealNameStatusRequest(@Body params: Map<String, String>): Call<RealNameResult>

    /**
     * 销售中商品数
     */
    @MtopRequest
    @ApiName("mtop.jym.appserver.goods.onsold.count.get")
    @ApiVersion("1.0")
    @NeedSession
    @NeedEcode
    fun getGoodsCountRequest(@Body params: Map<String, String>): Call<Int>
}
