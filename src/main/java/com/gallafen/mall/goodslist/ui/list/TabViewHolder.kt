/*
 * Renders one category tab as a TextView holding the category name, switching it between a bold,
 * larger highlighted style and a normal style. The style is recomputed on every bind and every
 * refresh. Each time the tab becomes visible, it notifies the owning tab item holder with its
 * category and position.
 */
package com.gallafen.mall.goodslist.ui.list

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.gallafen.mall.legacy.goodslist.bean.GoodsCategoryBean
import com.gallafen.mall.goodslist.view.GoodsRecyclerTabLayout
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.res.ColorRes

class TabViewHolder(itemView: View) : LogViewHolder<GoodsCategoryBean>(itemView) {
    override fun onBindData(bean: GoodsCategoryBean?) {
        super.onBindData(bean)
        (itemView as TextView).text = bean?.name
        updateTextStyle()
    }

    /**
     * Restyles without rebinding the text, so the highlight can move between tabs when only a
     * refresh is issued.
     */
    override fun onItemRefresh() {
        super.onItemRefresh()
        updateTextStyle()
    }

    /**
     * The owner comes from the item listener; when that is null, nothing is notified.
     */
    override fun onVisibleToUser() {
        super.onVisibleToUser()
        val bean = getItemData() as GoodsCategoryBean?
        val owner = getItemListener() as GoodsRecyclerTabLayout.CategoryTabItemHolder<*>?
        owner?.notifyCategorySelected(bean, getItemPosition())
    }

    fun updateTextStyle() {
        val view = itemView as TextView
        val position = bindingAdapterPosition
        val selectedItem = getItemListener() as? RecyclerTabLayout.TabCountProvider<*>
        // The highlighted style applies only when the listener is a TabCountProvider and this
        // tab's adapter position equals its getCount(). For example, position 3 with getCount() of
        // 3 gets 16dp bold grey_1 text, and any other position gets 14dp normal grey_2 text.
        if (selectedItem != null && position == selectedItem.getCount()) {
            (itemView as TextView).setTextColor(ResourcesCompat.getColor(context.resources, ColorRes.uikit_color_grey_1, null))
            (itemView as TextView).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            (itemView as TextView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
        } else {
            (itemView as TextView).setTextColor(ResourcesCompat.getColor(context.resources, ColorRes.uikit_color_grey_2, null))
            (itemView as TextView).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            (itemView as TextView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
        }
    }
}
