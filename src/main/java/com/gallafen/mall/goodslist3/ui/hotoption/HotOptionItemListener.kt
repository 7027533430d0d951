package com.gallafen.mall.goodslist3.ui.hotoption

import com.gallafen.mall.goodslist3.bean.GoodsHotOptionBean

/** Taps and showings of one option of the hot filter row, by its position in the row. */
interface HotOptionItemListener {
    fun onItemClick(dataBean: GoodsHotOptionBean?, position: Int)

    fun onItemShow(dataBean: GoodsHotOptionBean?, position: Int)
}
