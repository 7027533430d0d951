package com.gallafen.mall.goodslist3.bean

import androidx.annotation.Keep

import com.gallafen.common.bean.Track
import com.gallafen.mall.goods.api.bean.GoodsListBean

/**
 * @description: 号-游戏Tab item bean
 */
@Keep
data class GoodsGameTabBean(
    var gameId: Long,
    var name: String?,
    var state: Int = STATE_EMPTY,
    var track: Track?
) {
}

const val STATE_LESS_EMPTY = "state"
const val STATE_EMPTY = 0
const val STATE_LESS = 1

/**
 * True when statArgs holds any non-null value under "state". A null bean or null statArgs gives
 * false.
 */
fun GoodsListBean?.isGoodsLessReco(): Boolean {
    return this?.statArgs?.get(STATE_LESS_EMPTY) != null
}

/** The same test in the call form most callers use. */
@JvmName("isGoodsLessRecoOf")
fun isGoodsLessReco(bean: GoodsListBean?): Boolean = bean.isGoodsLessReco()
