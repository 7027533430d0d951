/*
 * Renders one game tab as text and colours it by whether it is the selected tab. The tab layout is
 * reached only through the listener, which is cast to a holder told of selection on attach or to a
 * count provider whose getCount value is compared with this holder's position.
 */
package com.gallafen.mall.goodslist.ui.list

import android.view.View
import android.widget.TextView
import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.gallafen.mall.goodslist.bean.GoodsGameTabBean
import com.gallafen.mall.goodslist.view.GoodsGameTabRecyclerTabLayout
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ViewIds
import com.gallafen.mall.goodslist.ui.list.TabColors

class GameTabViewHolder constructor(itemView: View) :
  LogViewHolder<GoodsGameTabBean?>(itemView) {
  private val nameView: TextView
  override fun bind(bean: GoodsGameTabBean?) {
    super.bind(bean)
    (itemView as TextView).text = bean?.name
    updateTextColor()
  }

  override fun onViewAttachedToWindow() {
    super.onViewAttachedToWindow()
    (listener as GoodsGameTabRecyclerTabLayout.GameTabItemHolder<*>?)?.notifyTabSelected(
      item(), itemPosition)
  }

  fun updateTextColor() {
    (listener as? RecyclerTabLayout.TabCountProvider<*>)?.let { recyclerTabLayout ->
      if (bindingAdapterPosition == recyclerTabLayout.getCount()) {
        nameView.setTextColor(TabColors.selectedColor())
      } else {
        nameView.setTextColor(TabColors.normalColor())
      }
    }
  }

  override fun onItemRefresh() {
    super.onItemRefresh()
    // Recolours on refresh so a selection change shows without a rebind.
    updateTextColor()
  }

  companion object {
    val layoutId = LayoutIds.layout_item_game_tab
  }

  init {
    nameView = itemView.findViewById(ViewIds.text)
  }
}
