package com.gallafen.mall.goodslist3.bean

import androidx.annotation.Keep
import com.gallafen.mall.goodslist.bean.HotSearchResult

/**
 * 推荐结果
 *
 */
@Keep
data class RecommendResult(
    val result: HotSearchResult
)
