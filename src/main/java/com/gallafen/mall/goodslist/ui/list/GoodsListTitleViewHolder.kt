/*
 * Binds a plain section title string into the title view. Unlike the option holders, its
 * visibility callback only delegates to the base class and reports nothing.
 */
package com.gallafen.mall.goodslist.ui.list

import android.view.View
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ViewIds

class GoodsListTitleViewHolder(itemView: View?) : LogViewHolder<String>(itemView) {
    companion object {
        val layoutId = LayoutIds.goods_list_title_layout
    }

    override fun onBindData(title: String?) {
        super.onBindData(title)
        helper.setText(ViewIds.title, title)
    }

    override fun onVisibleToUser() {
        super.onVisibleToUser()
    }
}
