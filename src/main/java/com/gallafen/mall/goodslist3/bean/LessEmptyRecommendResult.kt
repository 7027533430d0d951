/*
 * Holds one recommendation shown for sparse or empty search results, along with its click-tracking
 * payload.
 */
package com.gallafen.mall.goodslist3.bean

import androidx.annotation.Keep
import com.gallafen.common.bean.Track
import com.gallafen.mall.goods.api.bean.GoodsRecommendCategory

@Keep
class LessEmptyRecommendResult {
    //类型
    var type: Int? = null

    //品类
    var category: GoodsRecommendCategory? = null

    //关键词
    var keywordList: List<String>? = null

    //点击埋点
    var track: Track? = null

    fun isCategoryRecommend(): Boolean {
        // Only a type of exactly 1 counts as a category recommendation; null or any other value
        // gives false.
        return type == 1
    }
}
