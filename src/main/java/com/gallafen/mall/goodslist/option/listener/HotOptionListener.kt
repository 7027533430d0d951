package com.gallafen.mall.goodslist.option.listener

import com.gallafen.mall.goodslist.bean.GoodsHotOptionBean
import com.gallafen.common.bean.Track

/**
 * Told of the goods list's hot options strip: an option chosen, clicked, its "more" entry, its
 * exposure and the click on the activity chip. categoryIndex is the option's position, rowIndex
 * the size of its row.
 */
interface HotOptionListener {
    fun onOptionSelected(track: Track?, bean: GoodsHotOptionBean?, categoryIndex: Int, rowIndex: Int)

    fun onOptionClick(track: Track?, bean: GoodsHotOptionBean?, categoryIndex: Int, rowIndex: Int)

    fun onMoreClick(track: Track?, bean: GoodsHotOptionBean?, categoryIndex: Int, rowIndex: Int)

    fun onOptionExposed(track: Track?, bean: GoodsHotOptionBean?, categoryIndex: Int, rowIndex: Int) {}

    fun onActOptionClick(track: Track?, bean: GoodsHotOptionBean?, categoryIndex: Int, rowIndex: Int) {
        onOptionClick(track, bean, categoryIndex, rowIndex)
    }
}
