package com.gallafen.mall.main3.listener

import com.gallafen.mall.main3.bean.GameBean

/** Hands the game area the games it shows, read again on each refresh. */
interface GameListSource {
    fun getGameList(): List<GameBean>?
}
