/*
 * Adds the keyword, which may be null, and the fixed keyword type "keyboard" to a caller's stat
 * builder.
 */
package com.gallafen.mall.live.fragment

import com.gallafen.common.stat.BizLogBuilder as StatTracker

internal class KeywordStatTracking(private val keyword: String?) : Function1<StatTracker, Unit> {
    override fun invoke(track: StatTracker) {
        track.put("keyword", keyword)
        track.put("keyword_type", "keyboard")
    }

}
