package com.gallafen.mall.goodslist3.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.gallafen.mall.goodslist3.bean.GoodsGameTabBean
import com.r2.diablo.arch.component.hradapter.model.ItemListProvider

/**
 * Game tab strip of goods list 3: tells its [listener] which game tab was clicked and which tab
 * holders were shown.
 */
class GoodsGameTabRecyclerTabLayout : RecyclerTabLayout {
    override fun <D> createItemSource(): RecyclerTabLayout.TabLayoutItemSource<D> = GameTabAdapter()

    var listener: GameTabListener? = null

    interface GameTabListener {
        fun onTabSelected(bean: GoodsGameTabBean?, position: Int)
        fun onTabClicked(bean: GoodsGameTabBean?, position: Int)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /** The item listener of every tab holder; reads the layout's current listener. */
    inner class GameTabAdapter<D> : RecyclerTabLayout.TabLayoutItemSource<D>() {
        override fun onItemClicked(itemView: View, vm: ItemListProvider<*>, index: Int, data: D) {
            listener?.onTabClicked(data as? GoodsGameTabBean, index)
            super.onItemClicked(itemView, vm, index, data)
        }

        fun dispatchTabSelected(bean: GoodsGameTabBean?, position: Int) {
            listener?.onTabSelected(bean, position)
        }
    }
}
