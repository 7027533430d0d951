/*
 * Picks the card layout type for a confidence item, returning 1 when its iconList is non-empty and
 * 0 otherwise, to match the types registered in BuyWithConfidenceViewHolder.
 */
package com.gallafen.mall.main3.viewholder

import com.gallafen.mall.main3.bean.BuyWithConfidence
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry.ItemTypeGetter

object BuyWithConfidenceTypeResolver : ItemTypeGetter<BuyWithConfidence> {
    // 0: text card, 1: icon card
    override fun getItemType(lst: MutableList<BuyWithConfidence>, position: Int): Int {
        val data = lst[position]
        return if (data?.iconList.isNullOrEmpty()) 0 else 1
    }

}
