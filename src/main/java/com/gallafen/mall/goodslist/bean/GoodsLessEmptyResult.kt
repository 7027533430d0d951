/*
 * Holds a game tab list, empty and less-result flags, an exclusion string and optional tracking
 * for a goods list.
 */
package com.gallafen.mall.goodslist.bean

import androidx.annotation.Keep
import com.gallafen.common.bean.Track

@Keep
data class GoodsLessEmptyResult(// 返回的游戏列表信息
    var lessGoodsGameList: MutableList<GoodsGameTabBean>?,
    var excludeFilterLessGoods: String,
    // 空列表
    var emptyResult: Boolean,
    // 滤冷列表
    var lessResult: Boolean,
    var track: Track?
)
