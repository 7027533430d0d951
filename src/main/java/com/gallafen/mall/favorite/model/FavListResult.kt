/*
 * One page of list items, with hasNext starting as false and list as null.
 */
package com.gallafen.mall.favorite.model

import androidx.annotation.Keep

@Keep
data class FavListResult<T>(
    var hasNext: Boolean? = false,
    var list: List<T>? = null
)
