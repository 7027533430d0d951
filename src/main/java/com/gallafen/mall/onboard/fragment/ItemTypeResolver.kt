/*
 * Maps each list position to a view type by reading the itemType stored on the ListItem at that
 * position.
 */
package com.gallafen.mall.onboard.fragment

import com.r2.diablo.arch.component.hradapter.model.TypeItem as ListItem
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry

object ItemTypeResolver: ViewTypeRegistry.TypeResolver<ListItem<*>> {
    override fun getItemType(list: List<ListItem<*>>, position: Int): Int {
        return list[position].itemType
    }

}
