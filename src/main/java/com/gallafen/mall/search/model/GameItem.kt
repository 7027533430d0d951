package com.gallafen.mall.search.model

import androidx.annotation.Keep

/**
 * A game in the search results. position, queryId, keyword and keywordType are stamped by
 * SearchStatClient.addStatParams for the logs.
 */
@Keep
data class GameItem(
    var gameId: Int = 0,
    var gameName: String? = null,
    var iconUrl: String? = null,
    var navigation: String? = null,
    var type: String? = null,
    var slotId: String? = null,
    var gameGuidanceList: List<GameGuidanceWord>? = null
) {
    var position: String? = null
    var queryId: String? = null
    var keyword: String? = null
    var keywordType: String? = null
    /** A line under the name, shown where the game has no account transfer. */
    var desc: String? = null
    var supportAccountTransfer: Boolean? = null
}
