package com.gallafen.mall.onboard.model

import androidx.annotation.Keep
import com.gallafen.common.bean.Track
import com.gallafen.mall.onboard.api.SimpleGameItem
import com.r2.diablo.arch.component.hradapter.model.HomeItem

/**
 * A game row of the game picker. Equality is on id, name and icon, so the same game from the
 * search results and from the lettered list match.
 */
@Keep
data class GameItem(
    var gameId: String? = null,
    var gameName: String? = null,
    var iconUrl: String? = null
) {
    var slotId: String? = null
    var targetUrl: String? = null
    var track: Track? = null
    var firstChar: String? = null

    /** View type: 1 letter header, 2 game, 3 hot game. */
    var type: Int = 2
    var selected: Boolean? = null
    var isRecommend: Boolean = false
    var isAdd: Boolean = false
    var isEditStatus: Boolean = false
    var hasExposure: Boolean = false

    fun toSimpleGameItem() = SimpleGameItem(gameId, gameName, iconUrl)

    fun toTypeEntry() = HomeItem(this, type)

    companion object {
        @JvmStatic
        fun from(item: SimpleGameItem) = GameItem(item.gameId, item.gameName, item.iconUrl)
    }
}
