/*
 * Renders one category tab: bind shows a GoodsCategoryBean's name and restyles the tab, and
 * onItemClick forwards the bean and its position to a category adapter. Both the click and the
 * highlight depend on the runtime type of c(). If c() is not the expected type, the click is
 * dropped and the tab keeps the plain look.
 */
package com.gallafen.mall.goodslist3.ui.list

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.gallafen.mall.goodslist3.bean.GoodsCategoryBean
import com.gallafen.mall.goodslist3.view.GoodsRecyclerTabLayout
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.res.ColorIds
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds

class TabViewHolder(itemView: View) : LogViewHolder<GoodsCategoryBean?>(itemView) {
    /**
     * These are non-null casts, so construction throws if helper.a returns null or a view of
     * another type.
     */
    var titleText: TextView = helper.a(MenuViewIds.tv_title) as TextView
    var selectIcon: ImageView = helper.a(MenuViewIds.iv_select_icon) as ImageView

    override fun bind(bean: GoodsCategoryBean?) {
        super.bind(bean)
        titleText.setText(bean?.name)
        // This runs after the title is set on every bind, so a recycled holder never keeps the
        // previous tab's highlight.
        updateSelectedState()
    }

    fun onItemClick() {
        val bean = data as GoodsCategoryBean?
        val listener = c() as? GoodsRecyclerTabLayout.CategoryTabAdapter<*>
        // This is a safe cast, so when c() is not a CategoryTabAdapter the click is silently
        // ignored.
        listener?.dispatchCategorySelected(bean, itemPosition)
    }

    // Highlights this tab when it sits at the tab layout's current position.
    fun updateSelectedState() {
        val position = adapterPosition
        val checker = c() as? RecyclerTabLayout.TabCountProvider<*>
        // The highlight applies only when adapterPosition equals getCount(); a null provider
        // always takes the plain branch.
        if (checker != null && position == checker.getCount()) {
            // Both branches set color, typeface, size and icon visibility, because a reused view
            // would otherwise keep the other state's styling.
            titleText.setTextColor(
                ResourcesCompat.getColor(
                    context.resources,
                    ColorIds.color_text_1,
                    null
                )
            )
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            selectIcon.visibility = View.VISIBLE
        } else {
            titleText.setTextColor(
                ResourcesCompat.getColor(
                    context.resources,
                    ColorIds.color_text_2,
                    null
                )
            )
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            selectIcon.visibility = View.GONE
        }
    }

    companion object {
        val layoutId: Int = LayoutIds.goods_tab_list_item
    }
}
