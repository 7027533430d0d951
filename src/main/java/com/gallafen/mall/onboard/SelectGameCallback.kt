package com.gallafen.mall.onboard

import com.gallafen.common.adapter.gundamx.BaseBizFragment
import com.gallafen.common.stat.BizLogBuilder
import com.gallafen.mall.onboard.model.GameItem

/** Biz-log events of the game picker: letters, grid games, hot games and followed games, shown or tapped. */
class SelectGameCallback(private val fragment: BaseBizFragment) {

    private fun log(event: BizLogBuilder, block: String?, position: Int) =
        event.withSpm(fragment.bizLogPageName, fragment.generateCurrentSpm(block, position), "", "")

    fun scrollToLetter(letter: String, count: Int) {
        log(BizLogBuilder.makeClick("letter"), "letter", 0).put("letter", letter).put("count", count).commit()
    }

    fun dispatch(event: SelectEvent, isShow: Boolean) {
        log(if (isShow) BizLogBuilder.makeShow("game") else BizLogBuilder.makeClick("game"), event.item.firstChar, event.position)
            .put("game_id", event.item.gameId).put("selected", event.selected).put("section", event.index).commit()
    }

    fun selectLocal(position: Int) {
        log(BizLogBuilder.makeClick("add_game"), "local", position).commit()
    }

    /** A hot or followed game shown (or, with remove, its removal tapped). */
    fun toggleItem(item: GameItem, position: Int, remove: Boolean = false) {
        log(if (remove) BizLogBuilder.makeClick("remove_game") else BizLogBuilder.makeShow("game"), "local", position)
            .put("game_id", item.gameId).commit()
    }

    /** A hot game tapped (selected: the state it had). */
    fun removeItem(item: GameItem, position: Int, selected: Boolean) {
        log(BizLogBuilder.makeClick("hot_game"), "hot", position).put("game_id", item.gameId).put("selected", selected).commit()
    }
}
