/*
 * Carries a search result's empty and too-few flags, with a nullable list, a string and tracking.
 */
package com.gallafen.mall.goodslist3.bean

import androidx.annotation.Keep
import com.gallafen.common.bean.Track

@Keep
data class GoodsLessEmptyResult(
    var lessGoodsGameList: List<GoodsGameTabBean>?,
    var excludeFilterLessGoods: String,
    // 结果是否为空
    var emptyResult: Boolean,
    // 结果是否过少
    var lessResult: Boolean,
    var track: Track?,
)
