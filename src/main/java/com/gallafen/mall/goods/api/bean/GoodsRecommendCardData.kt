/*
 * Holds one recommendation card's title, target link, goods list and category.
 */
package com.gallafen.mall.goods.api.bean

import androidx.annotation.Keep

@Keep
class GoodsRecommendCardData {
    var title: String? = null
    var targetUrl: String? = null
    var goodsList: List<GoodsListBean>? = null
    var category: GoodsRecommendCategory? = null
}
