/*
 * Adds category tabs to the shared RecyclerTabLayout with an optional CategoryTabListener. Unlike
 * the game-tab layout, the listener here can stop a click: the inner CategoryTabItemHolder asks
 * the listener first and runs the base click handling only if the listener does not return true.
 * Selection notices are passed on unchanged and dropped while no listener is set.
 */
package com.gallafen.mall.goodslist.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.gallafen.mall.legacy.goodslist.bean.GoodsCategoryBean
import com.r2.diablo.arch.component.hradapter.model.ItemListProvider

class GoodsRecyclerTabLayout : RecyclerTabLayout {
    override fun <D> createItemSource(): RecyclerTabLayout.TabLayoutItemSource<D> = CategoryTabItemHolder()

    var listener: CategoryTabListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    interface CategoryTabListener {
        fun onCategorySelected(category: GoodsCategoryBean?, position: Int)

        /**
         * Item 被点击
         * @return 是否拦截事件
         */
        fun onItemClick(itemView: View?, viewHolder: ItemListProvider<*>?, position: Int, data: Any?): Boolean
    }

    /**
     * Inner class, so each event reads the current outer listener, not the one set when the holder
     * was made.
     */
    inner class CategoryTabItemHolder<D> : RecyclerTabLayout.TabLayoutItemSource<D>() {
        /**
         * Item 点击事件
         */
        override fun onItemClicked(itemView: View, viewHolder: ItemListProvider<*>, position: Int, data: D) {
            // The safe call yields Boolean?, so "== true" is needed: with no listener the result
            // is null, and null or false both fall through to super, while true returns early and
            // skips the base handling.
            if ((listener?.onItemClick(itemView, viewHolder, position, data) == true)) return
            super.onItemClicked(itemView, viewHolder, position, data)
        }

        /**
         * Passes the category as given, which may be null, with no check against the tab data.
         */
        fun notifyCategorySelected(category: GoodsCategoryBean?, position: Int) {
            listener?.onCategorySelected(category, position)
        }
    }
}
