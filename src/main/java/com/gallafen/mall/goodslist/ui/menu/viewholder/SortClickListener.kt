package com.gallafen.mall.goodslist.ui.menu.viewholder

import com.gallafen.mall.legacy.goodslist.bean.GoodsSortBean

/** Told when a sort entry of the goods list menu is clicked. */
interface SortClickListener {
    fun onSortClick(bean: GoodsSortBean?, position: Int?)
}
