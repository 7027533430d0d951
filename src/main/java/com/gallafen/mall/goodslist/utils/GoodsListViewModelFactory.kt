/*
 * Supplies the lifecycle provider with a GoodsListViewModel built by its no-argument constructor.
 */
package com.gallafen.mall.goodslist.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gallafen.mall.goodslist.ui.list.GoodsListViewModel

/**
 * class: com.gallafen.mall.goodslist.utils.GoodsListViewModelFactory
 */
class GoodsListViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // modelClass is ignored and the cast is unchecked, so only request GoodsListViewModel from
        // this factory.
        return GoodsListViewModel() as T
    }

}
