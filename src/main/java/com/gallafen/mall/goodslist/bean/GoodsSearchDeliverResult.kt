/*
 * Pages deliver components; only the less-empty result lacks a default, so every construction must
 * pass it.
 */
package com.gallafen.mall.goodslist.bean

import androidx.annotation.Keep
import com.gallafen.common.bean.Track

@Keep
data class GoodsSearchDeliverResult(
    var deliverComps: MutableList<GoodsDeliverComponent>? = null,
    var track: Track? = null,
    var hasNextPage: Boolean = false,
    var lessEmptyResultGoodsSearchResultDTO: GoodsLessEmptyResult?
) {
}
