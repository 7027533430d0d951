/*
 * Wraps an optional hot-category condition, which stays null until assigned.
 */
package com.gallafen.mall.goodslist.bean

import androidx.annotation.Keep

@Keep
class GoodsSearchDeliverExtData {
    var hotCategoryCondition: HotConditionResult? = null
}
