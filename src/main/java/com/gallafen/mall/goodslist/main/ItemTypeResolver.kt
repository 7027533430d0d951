/*
 * Tells the registry which view type an item uses by returning the item's own itemType. An index
 * outside the list throws IndexOutOfBoundsException.
 */
package com.gallafen.mall.goodslist.main

import com.r2.diablo.arch.component.hradapter.model.TypeItem as ViewItem
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry

object ItemTypeResolver : ViewTypeRegistry.TypeResolver<ViewItem<*>> {
    override fun getItemType(list: List<ViewItem<*>>, index: Int): Int {
        val item = list[index]
        return item.itemType
    }
}
