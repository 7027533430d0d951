package com.gallafen.mall.goodslist3.game.viewholder

import shared.arch.component.kit.core.adapter.factory.ItemTypeRegistry
import shared.arch.component.kit.core.adapter.item.HomeItem

object ViewTypeResolver : ItemTypeRegistry.ItemTypeGetter<HomeItem<*>> {
    /**
     * Returns the type number each HomeItem was built with in bindData.
     */
    override fun getItemType(dataSet: List<HomeItem<*>>, i: Int): Int = dataSet[i].itemType()

}
