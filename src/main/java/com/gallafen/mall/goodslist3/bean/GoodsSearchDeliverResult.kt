/*
 * Groups delivered components, tracking, a next-page flag, the sparse-result object and extra
 * data; only the sparse-result object has no default.
 */
package com.gallafen.mall.goodslist3.bean

import androidx.annotation.Keep
import com.gallafen.common.bean.Track

@Keep
data class GoodsSearchDeliverResult(
    var deliverComps: List<GoodsDeliverComponent>? = null,
    var track: Track? = null,
    var hasNextPage: Boolean = false,
    var lessEmptyResultGoodsSearchResultDTO: GoodsLessEmptyResult?,
    var extData: GoodsSearchExtData? = null
)
