/*
 * Gives the adapter's item type registry a view type for each list position, read from that
 * condition's displayType, so each row's layout follows the data.
 */
package com.gallafen.mall.goodslist3.menu

import com.gallafen.mall.goodslist3.menu.bean.SearchCondition
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry

/**
 * 按 displayType 决定条目类型，displayType 为空时按 1 处理
 */
object DisplayTypeResolver : ItemTypeRegistry.ItemTypeGetter<SearchCondition> {
    override fun getItemType(list: MutableList<SearchCondition>, position: Int) = list[position].displayType?.toInt() ?: 1
}
