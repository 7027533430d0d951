package com.gallafen.mall.onboard.listener

import app.core.onboard.module.listener.SelectListener
import com.gallafen.mall.onboard.model.GameItem
import core.mall.module.onboard.listener.HotGameListener

/**
 * The game picker's listener of its grid cells: onSelect when a cell is shown (for the statistics),
 * onDeselect when it is tapped, with the state it gets (currentSelected).
 */
interface ItemActionListener : SelectListener, HotGameListener {
    fun onSelect(item: GameItem, currentSelected: Boolean, position: Int)

    fun onDeselect(item: GameItem, currentSelected: Boolean, position: Int)

    override fun onExposed(item: GameItem, selected: Boolean, position: Int) = onSelect(item, selected, position)

    override fun onExposure(item: GameItem, exposed: Boolean, position: Int) = onSelect(item, item.selected ?: false, position)

    override fun onGameClick(item: GameItem, selected: Boolean, position: Int) = onDeselect(item, !selected, position)

    override fun onItemClick(item: GameItem, selected: Boolean, position: Int) = onDeselect(item, !selected, position)
}
