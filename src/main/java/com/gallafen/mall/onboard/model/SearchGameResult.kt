/*
 * Wraps exactly one SearchGameList under a non-null result field.
 */
package com.gallafen.mall.onboard.model

import androidx.annotation.Keep

@Keep
data class SearchGameResult(
    val result: SearchGameList
)
