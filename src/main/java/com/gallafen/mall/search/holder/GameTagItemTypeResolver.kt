package com.gallafen.mall.search.holder

import com.gallafen.mall.search.model.GameGuidanceWord
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry

// every guidance word uses the same view type
object GameTagItemTypeResolver : ItemTypeRegistry.ItemTypeGetter<GameGuidanceWord> {
    /**
     * Returns 1 for every position, including a null list.
     */
    override fun getItemType(list: List<GameGuidanceWord>?, position: Int): Int {
        return 1
    }
}
