/*
 * Supplies the lifecycle provider with a GoodsListSearchViewModel built by its no-argument
 * constructor.
 */
package com.gallafen.mall.goodslist.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gallafen.mall.goodslist.search.GoodsListSearchViewModel

/**
 * class: com.gallafen.mall.goodslist.utils.GoodsListSearchViewModelFactory
 */
class GoodsListSearchViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // modelClass is ignored and the cast is unchecked, so only request
        // GoodsListSearchViewModel from this factory.
        return GoodsListSearchViewModel() as T
    }

}
