package app.mall.goods.list.ui.option

import com.gallafen.common.bean.Track
import com.gallafen.mall.goodslist3.bean.GoodsHotOptionBean

/**
 * What the list hears of a hot option row: the option tapped or shown, with the row's track, the
 * row's list position, the option's position and the number of options the row holds.
 */
interface HotOptionStatListener {
    fun onItemClick(track: Track?, option: GoodsHotOptionBean?, rowPosition: Int, position: Int, total: Int)

    fun onItemExpose(track: Track?, option: GoodsHotOptionBean?, rowPosition: Int, position: Int, total: Int)
}
