/*
 * Category data for one platform: a recommended list and a full tree, both nullable; platformId
 * defaults to 0.
 */
package com.gallafen.mall.goodslist3.bean

import androidx.annotation.Keep

@Keep
class GoodsCategoryResponseV3 {
    var platformId: Long = 0

    var platformName: String? = null

    var recommendCategories: List<GoodsCategoryBean>? = null

    var categoryTree: List<GoodsCategoryBean>? = null
}
