/*
 * Returns a new GameRecommendViewModel for any requested class.
 */
package com.gallafen.mall.goodslist3.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gallafen.mall.goodslist3.game.GameRecommendViewModel

class GameRecommendViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // The cast is unchecked, so a mismatched modelClass fails only where the caller uses the
        // result.
        return GameRecommendViewModel() as T
    }
}
