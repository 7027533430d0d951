package com.gallafen.mall.onboard.listener

import app.core.onboard.module.listener.SelectListener
import com.gallafen.mall.onboard.model.GameItem
import core.mall.module.onboard.listener.HotGameListener

/**
 * The game picker's listener of its cells (second layout): onSelected when a cell is shown,
 * onAdded when it is tapped (isFull: the followed games are already five).
 */
interface GameItemClickListener : SelectListener, HotGameListener {
    fun onSelected(gameItem: GameItem, isFull: Boolean, position: Int)

    fun onAdded(gameItem: GameItem, isFull: Boolean, position: Int)

    override fun onExposed(item: GameItem, selected: Boolean, position: Int) = onSelected(item, isFull(), position)

    override fun onExposure(item: GameItem, exposed: Boolean, position: Int) = onSelected(item, isFull(), position)

    override fun onGameClick(item: GameItem, selected: Boolean, position: Int) = onAdded(item, isFull(), position)

    override fun onItemClick(item: GameItem, selected: Boolean, position: Int) = onAdded(item, isFull(), position)

    private fun isFull(): Boolean = (com.gallafen.mall.onboard.SelectedGameManager.getSavedGames()?.size ?: 0) >= 5
}
