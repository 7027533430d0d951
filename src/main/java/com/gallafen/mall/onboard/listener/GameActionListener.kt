package com.gallafen.mall.onboard.listener

import com.gallafen.mall.onboard.model.GameItem

/** Told of a tap on a game row and of the row's first exposure. */
interface GameActionListener : app.core.onboard.module.listener.OnBoardListener {
    override fun onGameClick(item: GameItem, selected: Boolean, position: Int) = onItemClick(item, selected, position)

    fun onItemClick(gameItem: GameItem, selected: Boolean, position: Int)

    fun onExposure(gameItem: GameItem, hasExposure: Boolean, position: Int)
}
