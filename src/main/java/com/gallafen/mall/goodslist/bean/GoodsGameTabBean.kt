package com.gallafen.mall.goodslist.bean

import androidx.annotation.Keep

import com.gallafen.common.bean.Track

/**
 * Only state has a default (0); every other field must be supplied.
 */
@Keep
data class GoodsGameTabBean(
    var gameId: Long,
    var name: String?,
    var state: Int = 0,
    var track: Track?
)
