/*
 * Holder for search-tip results. It carries nullable lists of option beans, a styled title, a
 * single filter factor and a Track, and the class is kept by @Keep.
 */
package com.gallafen.mall.goodslist3.bean

import androidx.annotation.Keep
import com.gallafen.common.bean.Track
import com.gallafen.mall.goods.api.bean.GoodsListBean

@Keep
class GoodsSearchTipsResult {
    var activityConditionList: List<GoodsHotOptionBean>? = null // 活动搜索词
    var hotCategoryConditionDTOList: List<GoodsHotOptionBean>? = null // 热门分类搜索词
    var hotCategoryConditionTitle: GoodsListBean.GoodsTagStyle? = null // 热门分类搜索词标题
    var filterLowQuality: GoodsSingleFactor? = null
    var track: Track? = null
    /**
     * Nullable but defaults to 1, so it stays 1 unless something else, including null, is
     * assigned.
     */
    var lines: Int? = 1
}
