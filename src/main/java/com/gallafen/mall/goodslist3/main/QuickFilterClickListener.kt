/*
 * Applies one quick-filter preset when clicked. It hides and drops the fragment's inflated view,
 * stores the preset params on the fragment and refreshes the list with them. It then pushes the
 * preset keyword into the toolbar search component and reports a "filter" stat.
 */
package com.gallafen.mall.goodslist3.main

import android.view.View
import com.gallafen.mall.goodslist3.bean.GoodsListParams3
import com.gallafen.mall.goodslist3.search.GameIndexSearchComponent
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.mall.res.MenuViewIds

/**
 * 快速筛选回调
 */
class QuickFilterClickListener(
    private val params: GoodsListParams3,
    private val builder: StringBuilder,
    private val fragment: GameIndexFragment
): View.OnClickListener {

    override fun onClick(v: View?) {
        Logger.debug(
            "GameIndexTag GameIndexViewModel fast filter params: $params"
        )
        // The inflated view is hidden before its reference is cleared, so it does not stay on
        // screen after the fragment forgets it.
        fragment.mInflatedView?.run { this.visibility = View.GONE }
        fragment.mInflatedView = null
        fragment.mQuickFilterGoodsListParams3 = params
        fragment.mViewModel.refresh(optionParams = params)
        fragment.view?.findViewById<GameIndexSearchComponent>(
            MenuViewIds.toolBar
        )?.run {
            this.addSearchWords(
                params.keyword,
                "keyboard"
            )
        }
        StatHelper.createStat(
            fragment, false,
            "filter"
        )?.run {
            this.put("item_name", builder.toString())
            this.put("filter_name", "一键筛选")
            this.put("btn_name", "filter_6")
            this.send()
        }
    }
}
