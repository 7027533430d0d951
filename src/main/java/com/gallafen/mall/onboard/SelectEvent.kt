package com.gallafen.mall.onboard

import com.gallafen.mall.onboard.model.GameItem

/** A game shown or tapped in the picker's grid: its state, its place in its letter and the letter's place. */
data class SelectEvent(val item: GameItem, val selected: Boolean, val position: Int, val index: Int)
