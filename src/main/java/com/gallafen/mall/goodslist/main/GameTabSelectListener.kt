/*
 * Forwards game-tab events from the tab card to tracking and category selection, using the
 * factory's fragment view models.
 */
package com.gallafen.mall.goodslist.main

import com.gallafen.mall.goodslist.bean.GoodsGameTabBean
import com.gallafen.mall.goodslist.view.GoodsGameTabRecyclerTabLayout

class GameTabSelectListener(private val factory: GoodsListFactory) : GoodsGameTabRecyclerTabLayout.GameTabListener {
    /**
     * Tracks with true, as the exposure paths elsewhere do, and runs even when bean is null.
     */
    override fun onTabSelected(bean: GoodsGameTabBean?, position: Int) {
        factory.fragment.goodsListViewModel.trackLessTab(
            true,
            bean,
            factory.fragment.goodsMenuViewModel.currentParams,
            position
        )
    }

    override fun onTabClicked(bean: GoodsGameTabBean?, position: Int) {
        bean?.also {
            //上报游戏点击
            factory.fragment.goodsListViewModel.trackLessTab(
                false,
                it,
                factory.fragment.goodsMenuViewModel.currentParams,
                position
            )
            // Runs after the click is tracked, and only for a non-null tab; the tab's gameId
            // becomes the selected category.
            factory.fragment.goodsListViewModel.selectCategory(it.gameId)
        }
    }
}
