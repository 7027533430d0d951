/*
 * Ignores modelClass and always builds a new GoodsViewModel, cast unchecked to the requested type.
 */
package com.gallafen.mall.goods.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GoodsViewModelFactory: ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return GoodsViewModel() as T
    }
}
