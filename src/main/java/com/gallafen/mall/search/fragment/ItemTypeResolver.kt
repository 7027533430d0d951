/*
 * Maps every item to the single view type TYPE1, so the list registry needs only one holder; the
 * shared instance ignores the list and index.
 */
package com.gallafen.mall.search.fragment

import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry as MultiTypeDelegate
import com.gallafen.mall.search.model.GameItem

class ItemTypeResolver<T> private constructor() : MultiTypeDelegate.Resolver<GameItem> {
    override fun resolve(data: MutableList<GameItem>?, index: Int): Int {
        return TYPE1
    }

    companion object {
        val instance = ItemTypeResolver<GameItem>()
        const val TYPE1 = 1
    }
}
