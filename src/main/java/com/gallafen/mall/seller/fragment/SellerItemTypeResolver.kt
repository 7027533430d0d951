/*
 * Maps a list position to its item's itemType for the adapter registry, returning 1 when the
 * position is out of range; one lazily created instance is shared.
 */
package com.gallafen.mall.seller.fragment

import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry

class SellerItemTypeResolver : ItemTypeRegistry.ItemTypeGetter<HomeItem<*>> {

    override fun getItemType(list: List<HomeItem<*>>, position: Int): Int {
        return list.getOrNull(position)?.itemType ?: 1
    }

    companion object {

        val resolver by lazy {
            SellerItemTypeResolver()
        }
    }


}
