package core.mall.module.onboard.listener

import com.gallafen.mall.onboard.model.GameItem

/** What a followed-game cell tells its page: the add cell, a game or its remove mark was tapped. */
interface LocalGameListener {
    fun onAddClick(item: GameItem, position: Int)

    fun onItemClick(item: GameItem, selected: Boolean, position: Int) {}

    fun onRemove(item: GameItem, remove: Boolean, position: Int) {}
}
