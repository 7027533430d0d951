package com.gallafen.mall.goodslist3.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.gallafen.mall.goodslist3.bean.GoodsCategoryBean
import com.r2.diablo.arch.component.hradapter.model.ItemListProvider

/**
 * Category tab strip of goods list 3 (game home categories, option group tabs): a click goes to
 * [TabClickListener.onTabClick] first, which may consume it; a shown category tab is reported
 * through [TabClickListener.onTabShow].
 */
class GoodsRecyclerTabLayout : RecyclerTabLayout {
    override fun <D> createItemSource(): RecyclerTabLayout.TabLayoutItemSource<D> = CategoryTabAdapter()

    private var listener: TabClickListener? = null

    interface TabClickListener {
        /** @return true when the click is consumed and the tab is not selected */
        fun onTabClick(view: View?, viewHolder: ItemListProvider<*>?, pos: Int, `object`: Any?): Boolean

        fun onTabShow(`object`: GoodsCategoryBean?, pos: Int)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    fun setListener(listener: TabClickListener?) {
        this.listener = listener
    }

    fun setSelectedPosition(index: Int, smooth: Boolean) = setCurrentItem(index, smooth)

    /** The item listener of every tab holder; reads the layout's current listener. */
    inner class CategoryTabAdapter<D> : RecyclerTabLayout.TabLayoutItemSource<D>() {
        override fun onItemClicked(itemView: View, vm: ItemListProvider<*>, index: Int, data: D) {
            if (listener?.onTabClick(itemView, vm, index, data) == true) return
            super.onItemClicked(itemView, vm, index, data)
        }

        fun dispatchCategorySelected(bean: GoodsCategoryBean?, position: Int) {
            listener?.onTabShow(bean, position)
        }
    }
}
