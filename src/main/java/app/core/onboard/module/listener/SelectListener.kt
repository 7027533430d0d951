package app.core.onboard.module.listener

import com.gallafen.mall.onboard.model.GameItem

/** What a game cell of the game picker tells its page: tapped (selected: its state before the tap), or shown. */
interface SelectListener {
    fun onGameClick(item: GameItem, selected: Boolean, position: Int) {}

    fun onExposed(item: GameItem, selected: Boolean, position: Int) {}
}
