package com.gallafen.mall.main3.ui

import lib.framework.arch.core.ui.adapter.item.HomeItem
import lib.framework.arch.core.ui.adapter.viewtype.ItemTypeRegistry

class ItemTypeResolver<T> : ItemTypeRegistry.ItemTypeGetter<HomeItem<*>> {
    override fun getViewType(list: MutableList<HomeItem<*>>, position: Int): Int {
        // Returns the viewType stored on the item, which must match a registered key. A position
        // outside the list throws IndexOutOfBoundsException.
        return list[position].viewType
    }

    companion object {
        /**
         * One shared instance; it holds no state.
         */
        val instance: ItemTypeResolver<Any> = ItemTypeResolver()
    }
}
