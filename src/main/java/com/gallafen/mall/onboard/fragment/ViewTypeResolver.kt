/*
 * Lets ItemTypeRegistry pick each row's view type by reading the viewType stored on the HomeItem
 * at that position.
 */
package com.gallafen.mall.onboard.fragment

import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry

object ViewTypeResolver : ItemTypeRegistry.ItemTypeGetter<HomeItem<*>> {
    override fun getItemType(list: List<HomeItem<*>>, position: Int): Int {
        return list[position].viewType
    }
}
