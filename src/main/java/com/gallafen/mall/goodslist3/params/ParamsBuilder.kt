package com.gallafen.mall.goodslist3.params

import com.alibaba.fastjson.JSON
import com.gallafen.common.mtop.RequestParams
import com.gallafen.mall.goodslist3.bean.GoodsListParams3
import com.gallafen.mall.goodslist3.bean.SearchConditionDTO

/**
 * Request params of a goods search for [params] with the filter page's current [queryMap] in place
 * of the list's own conditions: game, category, sort, the game condition and the conditions as JSON.
 */
object ParamsBuilder {
    fun buildParams(params: GoodsListParams3, queryMap: Map<String, SearchConditionDTO?>): RequestParams.Builder {
        val builder = RequestParams.newBuilder()
        builder.put("gameId", params.gameId)
        builder.put("categoryId", params.categoryId)
        builder.put("selectId", params.selectId)
        if (params.sortId > 0) builder.put("sortId", params.sortId)
        val gameCondition = mutableMapOf("gameId" to params.gameId.toString())
        if (params.platformId > 0) gameCondition["platformId"] = params.platformId.toString()
        if (params.clientId > 0) gameCondition["clientId"] = params.clientId.toString()
        if (params.serverId > 0) gameCondition["serverId"] = params.serverId.toString()
        if (!params.serverIds.isNullOrEmpty()) gameCondition["serverIds"] = params.serverIds
        builder.put("gameCondition", JSON.toJSONString(gameCondition))
        val conditions = mutableMapOf<String, SearchConditionDTO>()
        params.priceCondition?.let { conditions.putAll(it) }
        queryMap.forEach { (key, condition) -> if (condition != null) conditions[key] = condition }
        builder.put("searchCondition", JSON.toJSONString(conditions))
        params.keyword?.let { builder.put("keyword", it) }
        return builder
    }
}
