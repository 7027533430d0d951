package app.common.module.onboard

import com.gallafen.mall.onboard.model.GameItem

/** A game of the picker's search results, with the search it came from (for the statistics). */
data class SearchReportBean(
    val item: GameItem,
    val totalCount: Int,
    val position: Int,
    val keyword: String,
    val searchType: String
)
