package com.gallafen.mall.goodslist.bean

import androidx.annotation.Keep

import com.gallafen.common.bean.Track
import com.gallafen.mall.goods.api.bean.GoodsListBean

/**
 * Only state has a default (0); every other field must be supplied.
 */
@Keep
data class GoodsGameTabBean(
    var gameId: Long,
    var name: String?,
    var state: Int = STATE_EMPTY,
    var track: Track?
)

const val STATE_LESS = 1
const val STATE_EMPTY = 0
const val STATE_LESS_EMPTY = "state"

/** 是否是滤冷商品  */
fun GoodsListBean?.isGoodsLessReco(): Boolean {
    // Only the presence of the "state" key counts, so STATE_LESS and STATE_EMPTY both return true;
    // a null bean or null statArgs returns false.
    return this?.statArgs?.get(STATE_LESS_EMPTY) != null
}

/** The same test, in the call form the goods list view model uses. */
@JvmName("isGoodsLessRecoOf")
fun isGoodsLessReco(bean: GoodsListBean?): Boolean = bean.isGoodsLessReco()
