/*
 * Holds a page of recommended goods, plus recId, scenarioId and a flag for whether a next page
 * exists.
 */
package com.gallafen.mall.goodslist3.game.bean

import androidx.annotation.Keep
import com.gallafen.mall.bean.DeliverComp
import com.gallafen.mall.goods.api.bean.GoodsListBean

@Keep
data class GameRecommendResult(
    var items: List<DeliverComp<GoodsListBean>>? = null,
    var recId: String? = null,
    var scenarioId: String? = null,
    var hasNextPage: Boolean = false
)
