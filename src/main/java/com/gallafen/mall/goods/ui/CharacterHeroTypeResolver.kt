/*
 * Returns type 0 for every position, so the hero row's inner list has a single view type.
 */
package com.gallafen.mall.goods.ui

import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry

object CharacterHeroTypeResolver : ItemTypeRegistry.ItemTypeGetter<String> {
    override fun getItemType(list: MutableList<String>?, i: Int): Int {
        return 0
    }
}
