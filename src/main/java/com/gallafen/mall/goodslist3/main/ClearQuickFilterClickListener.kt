package com.gallafen.mall.goodslist3.main

import android.view.View
import common.mall.goods.list.stat.StatHelper

/**
 * Clears the quick filter, then sends a filter stat with the builder's text as item name.
 */
class ClearQuickFilterClickListener(
    private val builder: StringBuilder,
    private val fragment: GameIndexFragment
): View.OnClickListener {
    override fun onClick(v: View) {
        fragment.clearQuickFilter()
        StatHelper.createStat(
            fragment, false, "filter"
        )?.run {
            this.addParam("item_name", builder.toString())
            this.addParam("filter_name", "清空一键筛选")
            this.addParam("btn_name", "filter_6_close")
            this.send()
        }
    }
}
