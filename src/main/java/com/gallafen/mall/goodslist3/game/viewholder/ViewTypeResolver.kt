/*
 * Supplies view types to ItemTypeRegistry by returning the itemType stored on each HomeItem in the
 * list.
 */
package com.gallafen.mall.goodslist3.game.viewholder

import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.component.hradapter.model.HomeItem

object ViewTypeResolver : ItemTypeRegistry.ItemTypeGetter<HomeItem<*>> {
    override fun getItemType(dataSet: List<HomeItem<*>>, i: Int): Int = dataSet[i].itemType

}
