/*
 * All three calls start from baseParams, which puts the game, select, category and paging fields.
 * fetchGoods adds the user, sort, scene, filters and keyword. fetchRecommend adds the paging
 * cursor and token. fetchLessEmpty fixes page 1 with 15 a page and adds the keyword. Each returns
 * the API response as it is, for the caller to check.
 */
package lib.app.mall.goods.data

import com.alibaba.fastjson.JSON
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.RequestParams
import com.gallafen.mall.goodslist3.api.GoodsListApi
import com.gallafen.mall.goodslist3.bean.GoodsListParams3
import com.gallafen.mall.goodslist3.bean.GoodsSearchDeliverResult
import com.gallafen.mall.goodslist3.bean.LessEmptyRecommendResult
import com.gallafen.mall.login.api.UserLoginHelper
import com.gallafen.common.mtop.ApiServiceManager as ApiCreator
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult

/**
 * The goods list searches of the current list: one page of goods for the params, the recommend
 * pages that follow a short result, and the keywords recommended for a short or empty result.
 */
class GoodsListRepository(
    private val api: GoodsListApi = ApiCreator.create(GoodsListApi::class.java)
) {

    suspend fun fetchGoods(
        params: GoodsListParams3,
        page: Int,
        pageSize: Int = 15
    ): ApiResult<DiabloDataResult<GoodsSearchDeliverResult>> {
        val builder = baseParams(params, page, pageSize)
        builder.put("uid", UserLoginHelper.getUserId())
        // sortId is sent only when positive; 0 or less sends no sort field.
        if (params.sortId > 0) builder.put("sortId", params.sortId)
        builder.put("scene", params.scene)
        builder.put("traceId", params.traceId)
        if (!params.queryMap.isNullOrEmpty()) {
            // Entries with a null or empty key are dropped before the map becomes a JSON string.
            builder.put("commonCondition", JSON.toJSONString(params.queryMap.filterKeys { !it.isNullOrEmpty() }))
        }
        // The three condition maps merge into one searchCondition object. For a key found in more
        // than one map, the later map wins: price over search, activity over both.
        val conditions = mutableMapOf<String, Any?>()
        params.searchCondition?.let { conditions.putAll(it) }
        params.priceCondition?.let { conditions.putAll(it) }
        params.activityCondition?.let { conditions.putAll(it) }
        if (conditions.isNotEmpty()) builder.put("searchCondition", JSON.toJSONString(conditions))
        val keyword = params.keyword
        // keywordType is sent only together with a non-empty keyword.
        if (!keyword.isNullOrEmpty()) {
            builder.put("keyword", keyword)
            builder.put("keywordType", params.keywordType)
        }
        return api.goodsListCommonSearch(builder.build())
    }

    /** A recommend page after the organic goods ran short; cursor and token come from the last answer. */
    suspend fun fetchRecommend(
        params: GoodsListParams3,
        page: Int,
        pageSize: Int = 15,
        cursor: Long = 0L,
        token: String = ""
    ): ApiResult<DiabloDataResult<GoodsSearchDeliverResult>> {
        val builder = baseParams(params, page, pageSize)
        // Both default to zero and empty when the caller has no previous answer to take them from.
        builder.put("cursor", cursor)
        builder.put("token", token)
        return api.lessEmptyResult(builder.build())
    }

    suspend fun fetchLessEmpty(params: GoodsListParams3): ApiResult<DiabloDataResult<LessEmptyRecommendResult>> {
        val builder = baseParams(params, 1, 15)
        // Here the keyword is put even when it is null or empty.
        builder.put("keyword", params.keyword)
        return api.loadLessEmptyRecommendSearch(builder.build())
    }

    private fun baseParams(params: GoodsListParams3, page: Int, pageSize: Int): RequestParams.Builder {
        // gameId is always sent, as a string. Platform, client and server ids are sent only when
        // positive. For example, platformId 2 and serverId 0 give {gameId, platformId}.
        val gameCondition = mutableMapOf<String, String>()
        gameCondition["gameId"] = params.gameId.toString()
        if (params.platformId > 0) gameCondition["platformId"] = params.platformId.toString()
        if (params.clientId > 0) gameCondition["clientId"] = params.clientId.toString()
        if (params.serverId > 0) gameCondition["serverId"] = params.serverId.toString()
        val builder = RequestParams.builder()
        builder.put("gameCondition", JSON.toJSONString(gameCondition))
        builder.put("selectId", params.selectId)
        builder.put("categoryId", params.categoryId)
        builder.put("page", page)
        builder.put("pageSize", pageSize)
        return builder
    }
}
