package com.gallafen.mall.goods.model

import com.gallafen.mall.goods.api.bean.GoodsListBean

/** One goods of a recommended-goods card, with the card's position and title. */
class GoodsRecommendItemData(val cardPosition: Int, val cardTitle: String, val goods: GoodsListBean?)
