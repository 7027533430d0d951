/*
 * Binds a lineup condition tab: the node's name becomes the title, and updateSelectedState
 * restyles it by comparing adapterPosition with getCount() from getListener(). Selected tabs are
 * drawn in color_main_2 and bold, others in color_text_1 and normal weight. Both states use 12dp
 * text.
 */
package com.gallafen.mall.goodslist3.ui.menu.viewholder

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.gallafen.mall.goodslist3.bean.ConditionOptionNodeDTO
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.res.ColorIds
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds

class LineupTabViewHolder(itemView: View) :
    LogViewHolder<ConditionOptionNodeDTO?>(itemView) {

    /**
     * This non-null cast makes construction throw if helper.a returns null or something that is
     * not a TextView.
     */
    var titleText: TextView = helper.a(MenuViewIds.tv_title) as TextView

    override fun bind(bean: ConditionOptionNodeDTO?) {
        super.bind(bean)
        titleText.text = bean?.name
        // This runs on every bind, so reused holders drop any stale highlight styling.
        updateSelectedState()
    }

    // Highlights this tab when it sits at the tab layout's current position.
    fun updateSelectedState() {
        val position = adapterPosition
        val checker = getListener() as? RecyclerTabLayout.TabCountProvider<*>
        // If getListener() is not a TabCountProvider, every tab stays in the plain style.
        if (checker != null && position == checker.getCount()) {
            titleText.setTextColor(ResourcesCompat.getColor(context.resources, ColorIds.color_main_2, null))
            titleText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        } else {
            titleText.setTextColor(ResourcesCompat.getColor(context.resources, ColorIds.color_text_1, null))
            titleText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        }
    }

    companion object {
        val layoutId: Int = LayoutIds.goods_lineup_tab_list_item
    }
}
