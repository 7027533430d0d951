package com.gallafen.mall.goodslist3.ui.hotoption

import com.gallafen.common.bean.Track
import com.gallafen.mall.goodslist3.bean.GoodsHotOptionBean

/**
 * What the list hears of its hot filter tips row: the activity option shown or tapped, a hot option
 * shown or tapped (row position, option position, option count), and the low-quality filter switch.
 */
interface HotOptionListener {
    fun onActivityOptionShow(track: Track?, bean: GoodsHotOptionBean?, position: Int, total: Int)

    fun onActivityOptionClick(track: Track?, bean: GoodsHotOptionBean?, rowPosition: Int, total: Int)

    fun onHotOptionClick(track: Track?, bean: GoodsHotOptionBean?, rowPosition: Int, position: Int, total: Int)

    fun onHotOptionShow(track: Track?, bean: GoodsHotOptionBean?, rowPosition: Int, position: Int, total: Int)

    fun onFilterLowQualityChanged(checked: Boolean)
}
