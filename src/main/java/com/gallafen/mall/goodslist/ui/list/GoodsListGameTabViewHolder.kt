/*
 * Binds a list of game tabs into a nested GoodsGameTabRecyclerTabLayout, setting it up again only
 * when a different list object arrives. The layout's tag keeps the last list it was set up with,
 * compared by identity. Selection and click events from the layout are relayed to this holder's
 * own listener, and each selection change recolours the previous and next GameTabViewHolder.
 */
package com.gallafen.mall.goodslist.ui.list

import android.view.View
import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.gallafen.mall.goodslist.bean.GoodsGameTabBean
import com.gallafen.mall.goodslist.view.GoodsGameTabRecyclerTabLayout
import com.gallafen.base.uikit.widget.LogViewHolder
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ViewIds

class GoodsListGameTabViewHolder constructor(itemView: View) :
  LogViewHolder<List<GoodsGameTabBean?>?>(itemView) {
  private var tabLayout: GoodsGameTabRecyclerTabLayout? = null
  fun updateTabs(list: List<GoodsGameTabBean?>?) {
    if (tabLayout != null) {
      // Same object: setup is skipped and the current selection stays; an equal but new list is
      // set up again with selection reset to index 0.
      if (tabLayout!!.tag === list) {
        return
      }
    }
    tabLayout = helper.getView<GoodsGameTabRecyclerTabLayout>(ViewIds.gameTabLayout)
    tabLayout?.let { recyclerTabLayout ->
      recyclerTabLayout.setup(GameTabViewHolder.layoutId,
        GameTabViewHolder::class.java, data = list, initSelect = 0)
      recyclerTabLayout.onTabSelectedListener = TabSelectedListener()
      recyclerTabLayout.listener = (object : GoodsGameTabRecyclerTabLayout.GameTabListener {
        override fun onTabSelected(bean: GoodsGameTabBean?, position: Int) {
          (listener as GoodsGameTabRecyclerTabLayout.GameTabListener?)?.onTabSelected(bean, position)
        }

        override fun onTabClicked(bean: GoodsGameTabBean?, position: Int) {
          (listener as GoodsGameTabRecyclerTabLayout.GameTabListener?)?.onTabClicked(bean, position)
        }
      })
    }
    // The tag is written after setup so the next bind with this same list returns early.
    tabLayout?.let { recyclerTabLayout -> recyclerTabLayout.tag = list }
  }

  override fun bind(list: List<GoodsGameTabBean?>?) {
    super.bind(list)
    updateTabs(list)
  }

  class TabSelectedListener : RecyclerTabLayout.OnTabSelectedListener {
    /**
     * Only the two holders involved are recoloured, each reading selection from the layout in
     * updateTextColor; position itself is not used here.
     */
    override fun onTabSelected(position: Int, prevHolder: ItemViewHolder<*>?, nextHolder: ItemViewHolder<*>?) {
      (prevHolder as? GameTabViewHolder)?.updateTextColor()
      (nextHolder as? GameTabViewHolder)?.updateTextColor()
    }
  }

  companion object {
    val layoutId = LayoutIds.goods_list_game_tab
  }
}
