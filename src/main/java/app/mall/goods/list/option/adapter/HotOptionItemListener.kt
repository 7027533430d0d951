package app.mall.goods.list.option.adapter

import com.gallafen.mall.goodslist.bean.GoodsHotOptionBean

/** Told of one item of the hot options strip: clicked, or shown to the user. */
interface HotOptionItemListener {
    fun onItemClick(bean: GoodsHotOptionBean?, position: Int)

    fun onItemExposed(bean: GoodsHotOptionBean?, position: Int)
}
