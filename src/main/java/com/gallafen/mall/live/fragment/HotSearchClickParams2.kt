/*
 * Writes the click statistics of a single hot-search keyword into the tracker passed to invoke.
 */
package com.gallafen.mall.live.fragment

import com.gallafen.mall.live.entity.SearchWords
import com.gallafen.common.stat.BizLogBuilder as StatTracker
import com.gallafen.mall.live.model.HotSearchItem as SearchWordItem

/**
 * 填充热搜词的统计参数
 */
class HotSearchClickParams2(
    private val item: SearchWordItem?,
    private val hotSearchResult: SearchWords?,
    private val itemPosition: Int
) : Function1<StatTracker, Unit> {
    
    override fun invoke(params: StatTracker) {
        params.put("keyword", item?.keyword)
        params.put("keyword_type", "hot_search")
        hotSearchResult?.let {
            params.put("scene_id", it.scenarioId)
            params.put("recid", it.recId)
            // A null trackId is recorded as unknown; the other result fields are put unchanged.
            params.put("track_id", it.trackId ?: "unknown")
        }
        // Adds one, so index 2 is logged as position 3.
        params.put("position", itemPosition + 1)
    }
}
