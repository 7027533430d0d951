package com.gallafen.mall.live.fragment

import com.gallafen.mall.live.entity.SearchWords
import i.o.d.j.b as StatTracker
import i.o.j.w.i.c as SearchWordItem

/**
 * 填充热搜词的统计参数
 */
class HotSearchClickParams1(
    private val item: SearchWordItem?,
    private val hotSearchResult: SearchWords?,
    private val itemPosition: Int
) : Function1<StatTracker, Unit> {
    
    override fun invoke(params: StatTracker) {
        params.b("keyword", item?.a())
        params.b("keyword_type", "hot_search")
        // Scene, rec and track ids are only added when a result exists; a null trackId is sent as
        // "unknown".
        hotSearchResult?.let {
            params.b("scene_id", it.scenarioId)
            params.b("recid", it.recId)
            params.b("track_id", it.trackId ?: "unknown")
        }
        // Converts the zero-based index to one-based, so the first item is reported as position 1.
        params.b("position", itemPosition + 1)
    }
}
