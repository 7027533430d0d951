/*
 * Adds game tabs to the shared RecyclerTabLayout and passes tab clicks and selection notices on to
 * one optional GameTabListener. createItemSource hands the base layout a GameTabItemHolder.
 * Because that holder is an inner class, it reads the outer listener at event time, so a listener
 * set or replaced later still takes effect. On a click the listener is told first, and then the
 * base click handling runs.
 */
package com.gallafen.mall.goodslist.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.gallafen.mall.goodslist.bean.GoodsGameTabBean
import com.r2.diablo.arch.component.hradapter.model.ItemListProvider

class GoodsGameTabRecyclerTabLayout : RecyclerTabLayout {
    /**
     * Returns a new holder on each call, tied to this layout instance.
     */
    override fun <D> createItemSource(): RecyclerTabLayout.TabLayoutItemSource<D> = GameTabItemHolder()

    /**
     * When this is null, clicks get only the base handling and selection notices are dropped.
     */
    var listener: GameTabListener? = null

    interface GameTabListener {
        fun onTabSelected(game: GoodsGameTabBean?, position: Int)
        fun onTabClicked(game: GoodsGameTabBean?, position: Int)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    inner class GameTabItemHolder<D> : RecyclerTabLayout.TabLayoutItemSource<D>() {
        /**
         * Item 点击事件
         */
        override fun onItemClicked(itemView: View, viewHolder: ItemListProvider<*>, position: Int, data: D) {
            // A safe call skips its arguments when listener is null, so the cast runs only with a
            // listener set; then data must be a non-null GoodsGameTabBean or the cast throws.
            listener?.onTabClicked(data as GoodsGameTabBean, position)
            super.onItemClicked(itemView, viewHolder, position, data)
        }

        fun notifyTabSelected(bean: GoodsGameTabBean?, position: Int) {
            listener?.onTabSelected(bean, position)
        }
    }
}
