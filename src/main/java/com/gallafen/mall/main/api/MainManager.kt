/*
 * Wraps MainAPI for the home page: each suspend function builds a parameter map, gets a caller
 * from an API proxy created once when the object is first used, and awaits its response. Both
 * requests carry the client meta string; the config request adds the privacy service's
 * personal-recommend state, and the feed request adds paging values and a trimmed game id.
 */
package com.gallafen.mall.main.api

import com.gallafen.mall.privacymanage.api.IPrivacyManageService
import com.gallafen.arch.core.axis.Axis
import com.gallafen.mall.network.ClientMetaProvider as JymMeta
import com.gallafen.common.mtop.ApiServiceManager as ServiceFactory
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.arch.netadapter.retrofit.base.awaitResponse
import com.gallafen.arch.netadapter.retrofit.base.Caller as MtopResponse2
object MainManager {

    private val mainApi = ServiceFactory.create(MainAPI::class.java)

    /**
     * 首页配置接口
     */
    suspend fun loadHomeConfig(): ApiResult<String>? {
        val params: MutableMap<String, String> = HashMap()
        params["jymMeta"] = JymMeta.getMeta().toString()
        val service = Axis.getService(IPrivacyManageService::class.java)
        // An empty string is sent when the privacy service is not registered or its state is null.
        val personalSwitch = service?.personalRecommendSwitchState ?: ""
        params["personalRecommend"] = personalSwitch
        // A null caller ends the call with a null result, and no request is made.
        val call: MtopResponse2<String> = mainApi.getHomeConfig(params) ?: return null
        return call.awaitResponse()
    }

    /**
     * 首页推荐商品流
     * @param customPage 自定义页数
     * @param gameId 游戏ID
     * @param pageSize 一页展示数据
     */
    suspend fun loadHomeRecommend(gameId:String? ,customPage: Long? , pageSize:Long? = 30): ApiResult<String>? {
        val map = hashMapOf<String, String?>()
        map["jymMeta"] = JymMeta.getMeta().toString()
        map["gameId"] = getBaseGameId(gameId)
        // A null page size or page is sent as an empty string; the page size defaults to 30.
        map["pageSize"] = pageSize?.toString()?:""
        map["page"] = customPage?.toString() ?: ""
        return mainApi.getHomeRecommend(map).awaitResponse()
    }

    /**
     * Keeps only the part before the first dot, so "123.45" gives "123"; ids without a dot, and
     * null, pass through unchanged.
     */
    private fun getBaseGameId(gameId: String?): String? {
        return if(gameId?.contains(".") == true) {
            gameId.split('.')[0]
        } else {
            gameId
        }
    }
}
