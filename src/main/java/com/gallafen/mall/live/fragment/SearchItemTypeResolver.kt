/*
 * Gives the adapter a view type for each position by reading the item type stored on that entry.
 */
package com.gallafen.mall.live.fragment

import com.r2.diablo.arch.component.hradapter.model.TypeEntry as TypedItem
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolderFactory.PositionToViewTypeConverter as ItemTypeConverter

/**
 * 搜索页面 item 类型解析器
 */
object SearchItemTypeResolver : ItemTypeConverter<TypedItem<*>> {
    override fun convert(list: List<TypedItem<*>>, index: Int): Int {
        // An out-of-range index throws from the list access.
        return list[index].itemType
    }
}
