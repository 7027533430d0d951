/*
 * Binds one category row in the menu grid. The row shows the category name. When the listener's
 * isCategorySelected returns true, the text and the parent view are marked selected and the text
 * is bold. A tap sends the category and a_9() to onCategorySelected. The companion factory
 * supplies the row layout that MenuCategoryView2 registers for item type 0.
 */
package com.gallafen.mall.goodslist3.main.viewholder

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.gallafen.mall.goodslist3.bean.GoodsCategoryBean
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import app.mall.goods.list.common.listener.CategoryActionListener

class CategoryViewHolder2 : ItemViewHolder<GoodsCategoryBean> {
    companion object {
        val factory: CategoryViewHolder2.LayoutIdProvider =
            LayoutIdProvider()
        private val itemLayoutRes: Int = LayoutIds.item_category_menu
    }

    constructor(itemView: View) : super(itemView) {}

    override fun b(category: GoodsCategoryBean?) {
        super.b(a_10())
        val view: TextView = a_6().getView(MenuViewIds.textView)
        view.text = category?.name
        // This is false when c() is null or the listener returns false.
        val selected: Boolean = c()?.let { (it as CategoryActionListener).isCategorySelected(category) } == true
        view.isSelected = selected
        view.setTypeface(
            Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
        )

        val parent = a_6().getView<View>(MenuViewIds.parent)
        parent.isSelected = selected

        // Each bind replaces the click listener, so a tap always reports the most recently bound
        // category.
        a_6().getItemView()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (c() as CategoryActionListener?)?.onCategorySelected(
                    category,
                    a_9()
                )
            }
        })
    }


    /**
     * Exposes the private row layout id to code outside this class.
     */
    class LayoutIdProvider {
        fun getLayoutRes(): Int {
            return itemLayoutRes
        }
    }
}
