package com.gallafen.mall.live.fragment

import com.gallafen.mall.live.entity.SearchWords
import i.o.d.j.b as StatTracker
import i.o.j.w.i.c as SearchWordItem

/**
 * 填充热搜词的统计参数
 */
class HotSearchClickParams2(
    private val item: SearchWordItem?,
    private val hotSearchResult: SearchWords?,
    private val itemPosition: Int
) : Function1<StatTracker, Unit> {
    
    override fun invoke(params: StatTracker) {
        params.b("keyword", item?.a())
        params.b("keyword_type", "hot_search")
        // Without a result, no scene_id, recid or track_id is set.
        hotSearchResult?.let {
            params.b("scene_id", it.scenarioId)
            params.b("recid", it.recId)
            params.b("track_id", it.trackId ?: "unknown")
        }
        // Position is one-based: itemPosition 2 is reported as 3.
        params.b("position", itemPosition + 1)
    }
}
