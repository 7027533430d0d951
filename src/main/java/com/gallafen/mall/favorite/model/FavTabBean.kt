/*
 * One favorites tab: a type code, a label and a count, with both numbers starting at zero.
 */
package com.gallafen.mall.favorite.model

import androidx.annotation.Keep

@Keep
data class FavTabBean (
    var favType: Int = 0,
    var tabName: String? = null,
    var num: Int = 0,
)
