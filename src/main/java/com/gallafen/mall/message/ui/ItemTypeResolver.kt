/*
 * Maps each message item to its own itemType, so the registry picks the matching view holder.
 */
package com.gallafen.mall.message.ui

import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry

class ItemTypeResolver : ItemTypeRegistry.ItemTypeGetter<BizMessageItem> {

    companion object {
        val instance = ItemTypeResolver()
    }

    /**
     * A null list throws, and position must index an existing item.
     */
    override fun getItemType(list: MutableList<BizMessageItem>?, position: Int): Int {
        return list!![position].itemType
    }

}
