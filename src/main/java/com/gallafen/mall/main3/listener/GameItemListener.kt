package com.gallafen.mall.main3.listener

import com.gallafen.mall.main3.bean.GameBean

/**
 * The listener of the game cells of the v3 home's game area: a tap, a long press and a cell shown
 * on screen (a cell attached to the window counts as shown).
 */
interface GameItemListener {
    fun onItemClick(position: Int, gameBean: GameBean)

    fun onItemShow(position: Int, gameBean: GameBean)

    fun onItemLongClick(position: Int, gameBean: GameBean)

    fun onItemVisible(position: Int, gameBean: GameBean?) {
        gameBean?.let { onItemShow(position, it) }
    }

    fun onItemInvisible(position: Int, gameBean: GameBean?) {}
}
