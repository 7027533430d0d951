package com.gallafen.mall.goodslist.ui.menu

import com.gallafen.mall.legacy.goodslist.bean.GoodsCategoryBean

/** Told when a category row of the menu is tapped. */
interface CategoryClickListener {
    fun onItemClick(item: GoodsCategoryBean?, adapterPosition: Int)
}
