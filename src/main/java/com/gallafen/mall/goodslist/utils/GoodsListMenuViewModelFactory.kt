/*
 * Supplies the lifecycle provider with a GoodsListMenuViewModel built by its no-argument
 * constructor.
 */
package com.gallafen.mall.goodslist.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gallafen.mall.goodslist.ui.menu.GoodsListMenuViewModel

/**
 * class: com.gallafen.mall.goodslist.utils.GoodsListMenuViewModelFactory
 */
class GoodsListMenuViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // modelClass is ignored and the cast is unchecked, so only request GoodsListMenuViewModel
        // from this factory.
        return GoodsListMenuViewModel() as T;
    }

}
