/*
 * Declares the two remote calls used by the real-name flow: one returns the user's real-name guide
 * info as a RealNameResult, the other returns an on-sale goods count as an Int. Both send a string
 * map as the body and carry the @NeedSession and @NeedEcode markers.
 */
package com.gallafen.mall.realname

import androidx.annotation.Keep
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Call
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedEcode
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedSession
import com.gallafen.arch.netadapter.retrofit.annotation.method.MtopApi as MtopRequest
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.http.Body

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
