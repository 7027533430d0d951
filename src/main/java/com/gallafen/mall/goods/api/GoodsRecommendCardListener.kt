package com.gallafen.mall.goods.api

import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goods.api.bean.GoodsRecommendCardData

/** Clicks and exposure of a recommended-goods card and of the goods in it. */
interface GoodsRecommendCardListener {
    fun onExposure(data: GoodsRecommendCardData, position: Int)
    fun otherItemClick(data: GoodsRecommendCardData?, position: Int)
    fun recGoodsClick(goods: GoodsListBean, cardTitle: String, cardPosition: Int, position: Int)
    fun recGoodsExposure(goods: GoodsListBean?, cardTitle: String, cardPosition: Int, position: Int)
}
