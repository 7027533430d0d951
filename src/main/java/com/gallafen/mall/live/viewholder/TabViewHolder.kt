/*
 * Shows a tab title in a TextView and restyles it on bind and on becoming visible, emphasising the
 * tab whose adapter position equals the listener's reported count.
 */
package com.gallafen.mall.live.viewholder

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.gallafen.mall.live.entity.LiveTabItem
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.res.ColorIds

class TabViewHolder(itemView: View) : LogViewHolder<LiveTabItem>(itemView) {

    override fun bindItem(item: LiveTabItem?) {
        super.bindItem(item)

        (itemView as TextView).text = item?.title
        // The style step also sets the text again, from getItemData() rather than from item.
        updateTextStyle()
    }

    override fun onVisible() {
        super.onVisible()
        // Rerun here so the emphasis reflects the current position and count.
        updateTextStyle()
    }

    override fun onHidden() {
        super.onHidden()
    }

    fun updateTextStyle() {
        val view = itemView as TextView
        view.text = getItemData()?.title
        val position = bindingAdapterPosition
        // Null when the listener is not a TabCountProvider; an Int never equals null, so all tabs
        // then stay normal. With getCount() of 2, only position 2 is emphasised.
        val tlp = (getItemListener() as? RecyclerTabLayout.TabCountProvider<*>)?.getCount()
        // The selected tab is drawn larger, bold and darker
        if (position == tlp) {
            view.setTextColor(
                ResourcesCompat.getColor(getContext().resources,
                    ColorIds.uikit_color_grey_1, null)
            )
            view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            // Dip units keep both sizes independent of the font-scale setting.
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18F)
        } else {
            view.setTextColor(
                ResourcesCompat.getColor(getContext().resources,
                    ColorIds.uikit_color_grey_2, null)
            )
            view.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
        }
    }
}
