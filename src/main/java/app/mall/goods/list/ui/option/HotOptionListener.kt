package app.mall.goods.list.ui.option

import com.gallafen.mall.goodslist3.bean.GoodsHotOptionBean

/** Taps and exposures of one hot filter option of a hot option row, by its position in the row. */
interface HotOptionListener {
    fun onItemClick(option: GoodsHotOptionBean?, position: Int)

    fun onItemExpose(option: GoodsHotOptionBean?, position: Int)
}
