/*
 * A tab cell in a game tab strip. It writes the tab bean's name into the item view and colors its
 * title by comparing its adapter position with the listener's getCount(). On attach it reports
 * itself as selected to the listener's GameTabAdapter, passing its data and position. The color is
 * recomputed on every bind and item refresh.
 */
package com.gallafen.mall.goodslist3.ui.list

import android.view.View
import android.widget.TextView
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import com.gallafen.mall.goodslist.ui.list.TabColors
import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.gallafen.mall.goodslist3.bean.GoodsGameTabBean
import com.gallafen.mall.goodslist3.view.GoodsGameTabRecyclerTabLayout
import com.gallafen.base.uikit.widget.LogViewHolder

class GameTabViewHolder(itemView: View) : LogViewHolder<GoodsGameTabBean>(itemView) {

    private val titleView: TextView = itemView.findViewById(MenuViewIds.text)
    override fun bind(data: GoodsGameTabBean?) {
        super.bind(data)
        (itemView as TextView).text = data?.name
        updateTextColor()
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        (getItemListener() as GoodsGameTabRecyclerTabLayout.GameTabAdapter<*>?)
                ?.dispatchTabSelected(getItemData(), getItemPosition())
    }

    fun updateTextColor() {
        (getItemListener() as? RecyclerTabLayout.TabCountProvider<*>)?.apply {
            // The tab gets the selected color only when its adapter position equals getCount(). If
            // the listener is not a TabCountProvider, the color is left unchanged.
            if (bindingAdapterPosition == getCount()) {
                titleView.setTextColor(TabColors.selectedColor())
            } else {
                titleView.setTextColor(TabColors.normalColor())
            }
        }
    }

    override fun onItemRefresh() {
        super.onItemRefresh()
        updateTextColor()
    }

    companion object {
        val layoutRes = LayoutIds.layout_item_game_tab
    }
}
