package com.gallafen.mall.goodslist3.game

import app.arch.component.ui.adapter.factory.ItemTypeRegistry
import app.arch.component.ui.adapter.model.HomeItem

object GoodsViewTypeProvider : ItemTypeRegistry.ItemTypeGetter<HomeItem<*>> {
    /**
     * The view type comes from the item itself, so it must match a key registered in the factory.
     */
    override fun getItemType(list: MutableList<HomeItem<*>>, position: Int): Int {
        return list[position].getItemType()
    }
}
