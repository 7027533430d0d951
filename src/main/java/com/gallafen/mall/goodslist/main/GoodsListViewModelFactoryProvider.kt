/*
 * Supplies a ViewModelProvider.Factory on demand, and each invoke builds a new
 * GoodsListViewModelFactory instead of reusing one.
 */
package com.gallafen.mall.goodslist.main

import androidx.lifecycle.ViewModelProvider
import com.gallafen.mall.goodslist.utils.GoodsListViewModelFactory

object GoodsListViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return GoodsListViewModelFactory()
    }
}
