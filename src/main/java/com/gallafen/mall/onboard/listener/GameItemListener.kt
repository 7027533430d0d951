package com.gallafen.mall.onboard.listener

import app.core.onboard.module.listener.OnBoardListener
import app.core.onboard.module.listener.SelectListener
import com.gallafen.mall.onboard.model.GameItem

/**
 * A page's listener of its game cells: a tap is reported as onItemClick, then as the selection
 * (onItemSelect / onItemSelected); a cell shown on screen as onItemShown.
 */
interface GameItemListener : OnBoardListener, SelectListener {
    fun onItemClick(gameItem: GameItem, selected: Boolean, position: Int) {}

    fun onItemSelect(gameItem: GameItem, selected: Boolean, position: Int) {}

    fun onItemShown(item: GameItem, currentSelected: Boolean, index: Int) {}

    fun onItemSelected(item: GameItem, currentSelected: Boolean, index: Int) {}

    override fun onGameClick(item: GameItem, selected: Boolean, position: Int) {
        onItemClick(item, selected, position)
        onItemSelect(item, !selected, position)
        onItemSelected(item, !selected, position)
    }

    override fun onExposed(item: GameItem, selected: Boolean, position: Int) {
        onItemShown(item, selected, position)
    }
}
