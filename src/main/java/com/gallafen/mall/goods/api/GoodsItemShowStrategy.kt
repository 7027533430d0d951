/*
 * Decorates one goods item's view: each method takes the item view and its IGoodsListBean and
 * updates that view, and the tag method also takes a text size.
 */
package com.gallafen.mall.goods.api

import android.view.View

import com.gallafen.mall.goods.api.bean.IGoodsListBean

/**
 *
 * //类描述: 商品的标识策略
 */
interface GoodsItemShowStrategy {
    fun goodsStatus(itemView: View, item: IGoodsListBean)
    fun initFindSimilarity(itemView: View, item: IGoodsListBean)
    fun refreshTagItem(itemView: View, item: IGoodsListBean, tagTextSize:Float)
    fun priceCut(itemView: View, item: IGoodsListBean)
}
