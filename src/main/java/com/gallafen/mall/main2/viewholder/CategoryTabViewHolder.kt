/*
 * Binds one category tab title and colours it white when selected, dark grey otherwise. The colour
 * is worked out again on refresh, so a change of selection needs no rebind.
 */
package com.gallafen.mall.main2.viewholder

import android.view.View
import android.widget.TextView
import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.gallafen.mall.main2.bean.ItemBean
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.res.ResIds

/**
 * Desc: 分类卡片顶部tab
 *
 */
class CategoryTabViewHolder(view: View) : LogViewHolder<ItemBean>(view) {
    private val selectedColor = android.graphics.Color.WHITE
    private val normalColor = android.graphics.Color.parseColor("#FF222426")

    private val titleView = itemView.findViewById<TextView>(ResIds.text)

    override fun onBindData(bean: ItemBean?) {
        super.onBindData(bean)
        titleView.text = bean?.title
        updateTextColor()
    }

    override fun onItemRefresh() {
        super.onItemRefresh()
        updateTextColor()
    }

    fun updateTextColor() {
        // If the listener does not implement TabCountProvider, the colour is left unchanged. A tab
        // counts as selected when its binding adapter position equals the value getCount returns.
        val tabSelection = getListener() as? RecyclerTabLayout.TabCountProvider<*> ?: return
        if (this.bindingAdapterPosition == tabSelection.getCount()) {
            titleView.setTextColor(selectedColor)
        } else {
            titleView.setTextColor(normalColor)
        }
    }
}
