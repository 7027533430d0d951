/*
 * Holds a category tree and a list of recommended categories, and either list may be null.
 */
package com.gallafen.mall.goodslist.bean

import androidx.annotation.Keep
import com.gallafen.mall.legacy.goodslist.bean.GoodsCategoryBean

@Keep
class GoodsCategoryResponse {
    var categoryTree: List<GoodsCategoryBean>? = null
    var recommendCategories: List<GoodsCategoryBean>? = null
}
