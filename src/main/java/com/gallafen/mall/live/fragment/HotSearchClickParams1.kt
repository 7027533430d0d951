/*
 * Fills a stat tracker with click parameters for one hot-search keyword; it is applied to the
 * tracker as a function.
 */
package com.gallafen.mall.live.fragment

import com.gallafen.mall.live.entity.SearchWords
import com.gallafen.common.stat.BizLogBuilder as StatTracker
import com.gallafen.mall.live.model.HotSearchItem as SearchWordItem

/**
 * 填充热搜词的统计参数
 */
class HotSearchClickParams1(
    private val item: SearchWordItem?,
    private val hotSearchResult: SearchWords?,
    private val itemPosition: Int
) : Function1<StatTracker, Unit> {
    
    override fun invoke(params: StatTracker) {
        params.put("keyword", item?.keyword)
        params.put("keyword_type", "hot_search")
        // Scene, recommendation and track ids are added only when a search result exists.
        hotSearchResult?.let {
            params.put("scene_id", it.scenarioId)
            params.put("recid", it.recId)
            params.put("track_id", it.trackId ?: "unknown")
        }
        // One-based: position 0 is logged as 1.
        params.put("position", itemPosition + 1)
    }
}
