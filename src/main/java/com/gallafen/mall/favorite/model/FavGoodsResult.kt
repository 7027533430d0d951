/*
 * Holds one favorited goods entry: the goods detail bean, its prices at favoriting time, now and
 * before a drop, several status codes, and ids. Every field is a nullable var starting as null, so
 * readers must handle missing values.
 */
package com.gallafen.mall.favorite.model

import androidx.annotation.Keep
import com.gallafen.mall.goods.api.bean.GoodsListBean

@Keep
class FavGoodsResult {
    /**
     * 收藏时间 ?
     */
    var ctime: Int? = null
    /**
     * 降价前的价格
     */
    var bargainPrice: Double? = null
    var seenStatus: Int? = null
    /**
     * 降价状态
     */
    var bargainType: Int? = null
    /**
     * 收藏时的价格
     */
    var favoritePrice: Double? = null
    /**
     * 当前的价格
     */
    var currentPrice: Double? = null
    /**
     * 曝光状态
     */
    var exposureTime: Int? = null
    /**
     * 状态
     */
    var goodsStatus: Int? = null
    /**
     * 商品详情
     */
    var goods: GoodsListBean? = null
    /**
     * 收藏数量
     */
    var favoriteCount: Int? = null
    var id: Long? = null
    /**
     * 商品id
     */
    var goodsId: Long? = null
    /**
     * 创建时间
     */
    var gmtCreate: String? = null
    /**
     * 用户id
     */
    var uid: Long? = null
}
