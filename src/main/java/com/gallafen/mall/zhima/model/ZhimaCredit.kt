/*
 * Mutable data holder kept from shrinking; only isCredit is non-null.
 */
package com.gallafen.mall.zhima.model

import androidx.annotation.Keep

@Keep
data class ZhimaCredit(
    var creditLevel: String?,
    var isCredit : Boolean,
    var skipUrl: String?
)
