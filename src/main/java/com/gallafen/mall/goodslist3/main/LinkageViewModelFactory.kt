/*
 * Factory that answers every create request with a new GoodsListLinkageViewModel, whatever class
 * is asked for.
 */
package com.gallafen.mall.goodslist3.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gallafen.mall.goodslist3.GoodsListLinkageViewModel

internal class LinkageViewModelFactory :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return GoodsListLinkageViewModel() as T
    }
}
