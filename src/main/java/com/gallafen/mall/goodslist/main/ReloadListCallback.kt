package com.gallafen.mall.goodslist.main

import common.mall.business.goods.list.callback.ReloadActionListener

class ReloadListCallback(private val factory: GoodsListFactory) : ReloadActionListener {
    /**
     * Only reports a blank-list show. Nothing is reloaded here.
     */
    override fun onReload() {
        factory.fragment.goodsListViewModel.trackBlankShow(factory.fragment.goodsMenuViewModel.currentParams)
    }
}
