/*
 * Tells the item registry which view type a row uses by returning the type that the HomeItem at
 * that position carries.
 */
package com.gallafen.mall.goodslist3.game

import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.component.hradapter.model.HomeItem

object GoodsViewTypeProvider : ItemTypeRegistry.ItemTypeGetter<HomeItem<*>> {
    override fun getItemType(list: MutableList<HomeItem<*>>, position: Int): Int {
        return list[position].getItemType()
    }
}
