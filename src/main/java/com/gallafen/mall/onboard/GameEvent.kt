package com.gallafen.mall.onboard

import com.gallafen.mall.onboard.model.GameItem

/** A game shown or tapped in the picker (second layout): whether the followed games are full, its place in its letter and the letter's place. */
data class GameEvent(val item: GameItem, val isFull: Boolean, val position: Int, val section: Int)
