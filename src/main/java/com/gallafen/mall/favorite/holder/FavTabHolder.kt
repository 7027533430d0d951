/*
 * Shows a FavTabBean as a tab label, the name plus an optional count, and styles the tab as
 * selected or not. onBindData sets the text and then calls updateSelectedStyle, which can also
 * restyle the tab on its own without rebinding. Each method first lets the companion's $ipChange
 * take over the call through AndroidInstantRuntime, and then skips the local body.
 */
package com.gallafen.mall.favorite.holder

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.gallafen.mall.favorite.model.FavTabBean
import com.gallafen.mall.resource.R
import com.gallafen.base.uikit.widget.LogViewHolder

class FavTabHolder(itemView: View) : LogViewHolder<FavTabBean>(itemView) {
    /**
     * Found once at construction and reused on every bind.
     */
    val tabText = getViewFinder().findView<TextView>(R.id.text)

    override fun onBindData(bean: FavTabBean?) {
        if (AndroidInstantRuntime.support(`$ipChange`, "227349585")) {
            `$ipChange`!!.`ipc$dispatch`("227349585", arrayOf(this, bean))
            return
        } else {
            super.onBindData(bean)
            // A null bean leaves the previous text in place but still falls through to restyling.
            if (bean != null) {
                // A zero count shows the bare name; any other count, negative included, is
                // appended with no separator, so tabName "Shop" with num 3 reads "Shop3".
                if (bean.num == 0) {
                    tabText.text = bean.tabName
                } else {
                    tabText.text = bean.tabName + bean.num
                }
            }
            updateSelectedStyle()
        }
    }

    // Bold, larger text for the tab at the selected position
    fun updateSelectedStyle() {
        if (AndroidInstantRuntime.support(`$ipChange`, "1774451876")) {
            `$ipChange`!!.`ipc$dispatch`("1774451876", arrayOf(this))
        } else {
            var pos = adapterPosition
            var adapter = getListener()
            // The bold 16dp style applies only when the listener is a
            // RecyclerTabLayout.TabCountProvider and adapterPosition equals its getCount(); any
            // other listener, or any other position, gets the normal 14dp style.
            if (adapter is RecyclerTabLayout.TabCountProvider<*> && pos == adapter.getCount()) {
                tabText.setTextColor(
                    ResourcesCompat.getColor(
                        getContext().resources,
                        R.color.color_text_1,
                        null
                    )
                )
                tabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
            } else {
                tabText.setTextColor(
                    ResourcesCompat.getColor(
                        getContext().resources,
                        R.color.color_text_2,
                        null
                    )
                )
                tabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
            }
        }
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
