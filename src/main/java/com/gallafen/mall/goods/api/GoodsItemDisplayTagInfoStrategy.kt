package com.gallafen.mall.goods.api

import com.gallafen.mall.goods.api.bean.IGoodsListBean
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout

/** Fills a goods item's tag row from the goods' tags. */
interface GoodsItemDisplayTagInfoStrategy {
    fun refreshTagItem(tagItemContainer: FlowLayout, iGoodsListBean: IGoodsListBean, tagTextSize: Float)
}
