/*
 * Wraps one hot search result; @Keep preserves it through code shrinking.
 */
package com.gallafen.mall.goodslist.bean

import androidx.annotation.Keep

@Keep
data class RecommendResult(val result: HotSearchResult)
