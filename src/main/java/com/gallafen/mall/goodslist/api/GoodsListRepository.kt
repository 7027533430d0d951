/*
 * Turns a GoodsListParams2 into the flat RequestParams body that GoodsListApi expects and runs the
 * request. goodsListSearch sends the full filter set: the game ids and the non-empty query map are
 * each serialized to a JSON string field, and selected keywords are folded into keyword.
 * lessEmptyResult sends a reduced body for supplementary results, optionally with a different game
 * id and an excluded keyword. Both are suspend calls that default to page 1 and pageSize 15.
 */
package com.gallafen.mall.goodslist.api

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.goodslist.bean.GoodsListParams2
import com.gallafen.mall.goodslist.bean.GoodsSearchDeliverResult
import com.gallafen.mall.login.api.UserLoginHelper
import com.gallafen.mall.privacymanage.api.IPrivacyManageService
import com.gallafen.common.mtop.ApiServiceManager as ApiCreator
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.common.mtop.RequestParams
import com.gallafen.arch.core.axis.Axis as ServiceLocator
import com.r2.diablo.arch.library.base.log.Logger

/**
 * The API defaults to an instance built by ApiServiceManager, and passing another instance
 * replaces it.
 */
class GoodsListRepository constructor(
    private val diabloApi: GoodsListApi = ApiCreator.create(GoodsListApi::class.java)
) {

    suspend fun goodsListSearch(
        params: GoodsListParams2,
        page: Int = 1,
        pageSize: Int = 15
    ): ApiResult<DiabloDataResult<GoodsSearchDeliverResult>> {

        val builder = RequestParams.builder()

        // gameId is always sent, even when zero, while the other ids are sent only when positive.
        // For example, gameId 5, platformId 0 and serverId 12 give {"gameId":"5","serverId":"12"}.
        val gameCondition = mutableMapOf<String, String>().apply {
            this["gameId"] = params.gameId.toString()
            if (params.platformId > 0) this["platformId"] = params.platformId.toString()
            if (params.clientId > 0) this["clientId"] = params.clientId.toString()
            if (params.serverId > 0) this["serverId"] = params.serverId.toString()
        }

        builder.put("selectId", params.selectId)
        builder.put("page", page)
        builder.put("uid", UserLoginHelper.getUserId())
        builder.put("categoryId", params.categoryId)
        builder.put("pageSize", pageSize)

        // 个性化推荐设置：服务不存在时传 null
        builder.put(
            "personalRecommend",
            ServiceLocator.get(IPrivacyManageService::class.java)?.getPersonalRecommendSwitchState()
        )

        // A sortId of zero or below is left out.
        if (params.sortId > 0) {
            builder.put("sortId", params.sortId)
        }

        builder.put("gameCondition", JSON.toJSONString(gameCondition))

        builder.put("scene", params.scene)

        // Entries with an empty key are dropped, and a null or empty map sends no commonCondition
        // at all.
        if (!params.queryMap.isNullOrEmpty()) {
            val commonCondition = mutableMapOf<String, String>().apply {
                for ((key, value) in params.queryMap) {
                    if (TextUtils.isEmpty(key)) continue
                    this[key] = value
                }
            }
            builder.put("commonCondition", JSON.toJSONString(commonCondition))
        }

        params.keyword?.let {
            builder.put("keyword", it)
        }
        // 已选关键词拼接在原关键词之后，覆盖上面的 keyword
        if (params.selectedKeywords.isNotEmpty()) {
            // For example, keyword "sword" and selectedKeywords [a, b] send "sword a b", while a
            // null or empty keyword sends "a b".
            builder.put(
                "keyword",
                "${if (params.keyword.isNullOrEmpty()) "" else params.keyword + " "}${
                    TextUtils.join(
                        " ",
                        params.selectedKeywords
                    )
                }"
            )
        }

        val searchCondition = builder.build()
        // The log line creates an Exception only to record the call stack, and nothing is thrown.
        Logger.d("GOODS_LIST_TAG: searchCondition:${searchCondition}, stack:${Exception().stackTraceToString()}")

        return diabloApi.goodsListSearch(searchCondition)
    }


    /**
     * 少数据补充推荐
     */
    suspend fun lessEmptyResult(
        params: GoodsListParams2,
        page: Int = 1,
        pageSize: Int = 15,
        tempGameId: Long = 0,
        keyword: String? = ""
    ): ApiResult<DiabloDataResult<GoodsSearchDeliverResult>> {
        val builder = RequestParams.builder()

        val gameCondition = mutableMapOf<String, String>().apply {
            // A positive tempGameId replaces the params game id. Only platformId is added here, so
            // client and server filters are not sent.
            this["gameId"] = if (tempGameId > 0) "$tempGameId" else "${params.gameId}"
            if (params.platformId > 0) this["platformId"] = params.platformId.toString()
        }
        builder.put("gameCondition", JSON.toJSONString(gameCondition))

        builder.put("selectId", params.selectId)
        builder.put("categoryId", params.categoryId)
        builder.put("page", page)
        builder.put("pageSize", pageSize)

        //去掉已补充过少商品的过滤条件keyword
        if (!keyword.isNullOrEmpty()) {
            builder.put("excludeFilterLessGoods", keyword)
        }

        val searchCondition = builder.build()
        Logger.d("GOODS_LIST_TAG: loadMoreRecList:${searchCondition}")
        return diabloApi.lessEmptyResult(searchCondition)
    }
}
