package com.gallafen.mall.onboard.listener

import com.gallafen.mall.onboard.model.GameItem

/** Told of a tap on a game row and of the row's first exposure. */
interface GameActionListener {
    fun onItemClick(gameItem: GameItem, selected: Boolean, position: Int)

    fun onExposure(gameItem: GameItem, hasExposure: Boolean, position: Int)
}
