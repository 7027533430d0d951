/*
 * Gives the home adapter's type registry the view type at a position by reading that HomeItem's
 * own viewType; the companion exposes one shared instance.
 */
package com.gallafen.mall.main3.ui

import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry

class ItemTypeResolver<T> : ItemTypeRegistry.ItemTypeGetter<HomeItem<*>> {
    override fun getItemType(list: MutableList<HomeItem<*>>, position: Int): Int {
        return list[position].viewType
    }

    companion object {
        val instance: ItemTypeResolver<Any> = ItemTypeResolver()
    }
}
