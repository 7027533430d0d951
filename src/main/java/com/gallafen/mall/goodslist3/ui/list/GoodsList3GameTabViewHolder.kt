/*
 * Binds a row of game tabs into a GoodsGameTabRecyclerTabLayout, with each tab drawn by
 * GameTabViewHolder. The tab layout's tag holds the list bound last, so set-up runs again only for
 * a different list object. Tab selection repaints the text color on the old and new tab holders.
 * Selected and clicked events are forwarded to a GameTabListener found among the parent listeners.
 */
package com.gallafen.mall.goodslist3.ui.list

import android.view.View
import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.gallafen.mall.goodslist3.bean.GoodsGameTabBean
import com.gallafen.mall.goodslist3.view.GoodsGameTabRecyclerTabLayout
import com.gallafen.base.uikit.widget.LogViewHolder
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds

class GoodsList3GameTabViewHolder(itemView: View) : LogViewHolder<List<GoodsGameTabBean>>(itemView) {

    private var tabLayout: GoodsGameTabRecyclerTabLayout? = null


    override fun bindData(list: List<GoodsGameTabBean>?) {
        super.bindData(list)
        bindTabs(list)
    }


    fun bindTabs(list: List<GoodsGameTabBean>?) {
        // Skip set-up when the same list is already bound
        if (tabLayout == null || tabLayout!!.tag !== list) {
            tabLayout = viewFinder.findView(MenuViewIds.gameTabLayout) as GoodsGameTabRecyclerTabLayout?
            tabLayout?.let {
                it.setupWithViewHolder(GameTabViewHolder.layoutRes, GameTabViewHolder::class.java, null, list, 0)
                it.onTabSelectedListener = TabSelectionHandler()
                it.listener = object : GoodsGameTabRecyclerTabLayout.GameTabListener {
                    override fun onTabSelected(bean: GoodsGameTabBean?, position: Int) {
                        // The parent listener is looked up at each event, so this holder stores no
                        // copy of it.
                        getParentListener<GoodsGameTabRecyclerTabLayout.GameTabListener>()?.onTabSelected(bean, position)
                    }

                    override fun onTabClicked(bean: GoodsGameTabBean?, position: Int) {
                        getParentListener<GoodsGameTabRecyclerTabLayout.GameTabListener>()?.onTabClicked(bean, position)
                    }
                }
            }
        }
        tabLayout?.tag = list
    }

    private class TabSelectionHandler : RecyclerTabLayout.OnTabSelectedListener {

        override fun onTabSelected(position: Int, previous: ItemViewHolder<*>?, current: ItemViewHolder<*>?) {
            (previous as? GameTabViewHolder)?.updateTextColor()
            (current as? GameTabViewHolder)?.updateTextColor()
        }
    }

    companion object {
        val itemLayoutRes = LayoutIds.goods_list_3_game_tab
    }
}
