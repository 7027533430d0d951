/*
 * Holder for one filter factor, kept by @Keep; every field is nullable and defaults to null.
 */
package com.gallafen.mall.goodslist3.bean

import androidx.annotation.Keep

@Keep
class GoodsSingleFactor {
    var groupKey: String? = null
    var valueId: String? = null
    var name: String? = null
    var isSingFactor: Boolean? = null
}
