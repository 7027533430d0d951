package common.app.biz.onboard

import com.gallafen.mall.onboard.model.GameItem

/** A game of the picker's search results, with the search it came from (for the statistics). */
data class SearchItemBean(
    val item: GameItem,
    val totalCount: Int,
    val position: Int,
    val keyword: String,
    val source: String
)
