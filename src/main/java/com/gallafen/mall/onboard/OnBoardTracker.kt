/*
 * Logs the onboarding page's view, search box and game events under one fixed page name. Each
 * method picks show or click from isShow, and the spm comes from the optional fragment.
 */
package com.gallafen.mall.onboard

import com.gallafen.common.adapter.gundamx.BaseBizFragment
import com.gallafen.common.stat.BizLogBuilder
import com.gallafen.mall.onboard.model.GameItem

/** Biz-log events of the onboarding page: shown, its search box and its games. */
object OnBoardTracker {
    private const val PAGE = "interestedgamepage"

    fun trackPageShow() {
        BizLogBuilder.makePage("page_view").put("page", PAGE).commit()
    }

    fun trackSearchBox(isShow: Boolean = true, fragment: BaseBizFragment? = null) {
        val event = if (isShow) BizLogBuilder.makeShow("search_box") else BizLogBuilder.makeClick("search_box")
        // Without a fragment, the spm argument is null.
        event.withSpm(PAGE, fragment?.generateCurrentSpm("search"), "", "").commit()
    }

    fun trackItemClick(gameItem: GameItem, position: Int, isShow: Boolean = true, fragment: BaseBizFragment? = null) {
        val event = if (isShow) BizLogBuilder.makeShow("game") else BizLogBuilder.makeClick("game")
        // The position comes in zero-based; both the spm and the "position" field log it plus one,
        // so the first game is 1.
        event.withSpm(PAGE, fragment?.generateCurrentSpm("game", position + 1), "", "")
            .put("game_id", gameItem.gameId).put("game_name", gameItem.gameName).put("position", position + 1).commit()
    }
}
