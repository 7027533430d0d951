package com.gallafen.mall.goodslist3.bean

import androidx.annotation.Keep

/**
 * 推荐结果
 *
 */
@Keep
data class RecommendResult(
    val result: HotSearchResult
)
