/*
 * Holds a shop's listing details; every field is nullable with a default except the two SelectItem
 * flags, which each constructor call must pass.
 */
package com.gallafen.mall.favorite.model

import androidx.annotation.Keep
import com.gallafen.mall.recyclerview.select.SelectItem

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class ShopListBean(
    var url: String? = null,
    var utime: Int? = null,
    var shopId: Long? = null,
    var imageUrl: String? = null,
    var shopName: String? = null,
    var shopStatus: String? = null,
    var announcement: String? = null,
    var creditLevel: MutableList<Int>? = null,
    var newestGoodsNum: Int? = null,
    var totalGoodsNum: Int? = null,
    var shopFavoriteId: Long? = null,
    override var isSelected: Boolean,
    override var selectEnable: Boolean): SelectItem
