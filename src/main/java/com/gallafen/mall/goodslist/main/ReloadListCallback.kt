/*
 * Reacts to the empty card being shown by reporting a blank-list event with the menu params
 * current at that moment.
 */
package com.gallafen.mall.goodslist.main

import com.gallafen.mall.goodslist3.ui.list.EmptyCardListener as ReloadActionListener

class ReloadListCallback(private val factory: GoodsListFactory) : ReloadActionListener {
    override fun onEmptyCardExpose() {
        factory.fragment.goodsListViewModel.trackBlankShow(factory.fragment.goodsMenuViewModel.currentParams)
    }
}
