/*
 * Chooses each condition row's view type by parsing its displayType as an integer, and falls back
 * to 4, the text input, when it is null.
 */
package com.gallafen.mall.goodslist3.menu

import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.gallafen.mall.goodslist3.menu.bean.SearchCondition

object GoodsOptionTypeGetter : ItemTypeRegistry.ItemTypeGetter<SearchCondition> {
    override fun getItemType(data: MutableList<SearchCondition>, position: Int): Int {
        val searchCondition = data[position]
        return searchCondition.displayType?.toInt() ?: 4
    }
}
