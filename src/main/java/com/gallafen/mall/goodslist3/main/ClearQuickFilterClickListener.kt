/*
 * Click handler that first clears the fragment's quick filter, then, if StatHelper returns a stat,
 * sends a "filter" event labelled with the builder's text.
 */
package com.gallafen.mall.goodslist3.main

import android.view.View

class ClearQuickFilterClickListener(
    private val builder: StringBuilder,
    private val fragment: GameIndexFragment
): View.OnClickListener {
    override fun onClick(v: View) {
        fragment.clearQuickFilter()
        StatHelper.createStat(
            fragment, false, "filter"
        )?.run {
            this.put("item_name", builder.toString())
            this.put("filter_name", "清空一键筛选")
            this.put("btn_name", "filter_6_close")
            this.send()
        }
    }
}
