/*
 * Each call to invoke returns a new GoodsListMenuViewModelFactory as a ViewModelProvider.Factory.
 */
package com.gallafen.mall.goodslist.main

import androidx.lifecycle.ViewModelProvider
import com.gallafen.mall.goodslist.utils.GoodsListMenuViewModelFactory

object GoodsMenuViewModelFactoryProvider : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return GoodsListMenuViewModelFactory()
    }
}
