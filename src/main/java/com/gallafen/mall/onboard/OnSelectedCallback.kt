/*
 * Single-method callback that is handed a list of GameItem entries.
 */
package com.gallafen.mall.onboard

import com.gallafen.mall.onboard.model.GameItem

interface OnSelectedCallback {
    fun onSelected(data: List<GameItem>)
}
