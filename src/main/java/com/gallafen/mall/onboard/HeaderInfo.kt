/*
 * Turns the game picker's show and tap events into biz-log records. Each method builds a show or
 * click builder, adds the fragment's page name and an spm made from a block name and a position,
 * then adds fields and commits. Search-result exposures are counted once per game id, using a set
 * that reset and clear empty.
 */
package com.gallafen.mall.onboard

import com.gallafen.common.adapter.gundamx.BaseBizFragment
import com.gallafen.common.stat.BizLogBuilder
import com.gallafen.mall.onboard.model.GameItem
import common.app.biz.onboard.SearchItemBean

/** Biz-log events of the game picker (second layout): letters, games and search results, shown or tapped. */
class HeaderInfo(private val fragment: BaseBizFragment) {

    /**
     * Exposures use makeShow and taps use makeClick; sendEvent, select and trackItem all share
     * this.
     */
    private fun event(isShow: Boolean, action: String): BizLogBuilder =
        if (isShow) BizLogBuilder.makeShow(action) else BizLogBuilder.makeClick(action)

    fun selectLetter(letter: String, count: Int) {
        BizLogBuilder.makeClick("letter").withSpm(fragment.bizLogPageName, fragment.generateCurrentSpm("letter"), "", "")
            .put("letter", letter).put("count", count).commit()
    }

    fun sendEvent(gameEvent: GameEvent, isShow: Boolean) {
        event(isShow, "game").withSpm(fragment.bizLogPageName, fragment.generateCurrentSpm(gameEvent.item.firstChar, gameEvent.position), "", "")
            .put("game_id", gameEvent.item.gameId).put("is_full", gameEvent.isFull).put("section", gameEvent.section).commit()
    }

    fun select(item: GameItem, position: Int, isShow: Boolean = true) {
        // The spm position is one-based, so the hot game at index 0 is logged as 1.
        event(isShow, "hot_game").withSpm(fragment.bizLogPageName, fragment.generateCurrentSpm("hot", position + 1), "", "")
            .put("game_id", item.gameId).commit()
    }

    /**
     * Holds the game ids already logged as shown in the current search; a null id counts as one
     * entry.
     */
    private val trackedResults = mutableSetOf<String?>()

    /** A new search starts: its results are reported again. */
    fun reset() {
        trackedResults.clear()
    }

    fun clear() {
        trackedResults.clear()
    }

    fun trackItem(bean: SearchItemBean, isShow: Boolean) {
        // Only exposures are de-duplicated: add returns false for an id already present, so
        // showing "g1" again after scrolling back is dropped until reset. Taps are always logged.
        if (isShow && !trackedResults.add(bean.item.gameId)) {
            return
        }
        event(isShow, "search_result").withSpm(fragment.bizLogPageName, fragment.generateCurrentSpm("search", bean.position), "", "")
            .put("game_id", bean.item.gameId).put("keyword", bean.keyword).put("total", bean.totalCount).put("source", bean.source).commit()
    }
}
