/*
 * Plain holder of nullable boost card strings; @JvmOverloads gives Java callers constructors
 * taking any leading subset.
 */
package com.gallafen.mall.main2.bean

import androidx.annotation.Keep

@Keep
data class BoostCardBean @JvmOverloads constructor(
    var interestPoint: String? = null,
    var minPrice: String? = null,
    var sellWellTitle: String? = null,
    var targetUrl: String? = null,
    var title: String? = null
)
