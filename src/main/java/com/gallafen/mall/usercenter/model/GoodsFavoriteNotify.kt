/*
 * Holds the nullable fields of one goods notification: ids, the goods item, a type code,
 * timestamps, two prices and a count.
 */
package com.gallafen.mall.usercenter.model

import androidx.annotation.Keep

import com.gallafen.mall.goods.api.bean.GoodsListBean

@Keep
class GoodsFavoriteNotify {

    var id: Long? = null

    var uid: Long? = null

    var goodsId: Long? = null

    var goods: GoodsListBean? = null

    var notifyType: Int? = null

    var gmtCreate: String? = null

    var ctime: Int? = null

    var bargainPrice: Double? = null

    var favoritePrice: Double? = null

    var favoriteCount: Int? = null

    /**
     * 是否需要显示badge
     */
    fun isShowBadge(): Boolean {
        // A null or nonzero notifyType gives false.
        return notifyType == 0
    }
}
