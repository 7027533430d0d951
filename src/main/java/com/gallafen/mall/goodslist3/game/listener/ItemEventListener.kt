package com.gallafen.mall.goodslist3.game.listener

import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle

/** Told when a card of a game recommendation row is shown or tapped. */
interface ItemEventListener<T> {
    fun onItemClick(item: T?, position: Int, extra: ExtraBundle?)

    fun onItemShow(item: T?, position: Int)
}
