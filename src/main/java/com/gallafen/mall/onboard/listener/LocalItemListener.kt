package com.gallafen.mall.onboard.listener

import com.gallafen.mall.onboard.model.GameItem
import core.mall.module.onboard.listener.LocalGameListener

/**
 * The game picker's listener of its followed games: the add cell, a game tapped (onSelectChanged),
 * its remove mark tapped in edit mode (onEditClick), and the removal itself (onRemoveClick).
 */
interface LocalItemListener : LocalGameListener, GameActionListener {
    fun onSelectChanged(item: GameItem, currentSelected: Boolean, position: Int)

    fun onEditClick(item: GameItem, remove: Boolean, position: Int)

    fun onRemoveClick(item: GameItem, remove: Boolean, position: Int)

    override fun onItemClick(item: GameItem, selected: Boolean, position: Int) = onSelectChanged(item, selected, position)

    override fun onRemove(item: GameItem, remove: Boolean, position: Int) {
        onRemoveClick(item, remove, position)
        onEditClick(item, remove, position)
    }

    override fun onExposure(gameItem: GameItem, hasExposure: Boolean, position: Int) {}
}
