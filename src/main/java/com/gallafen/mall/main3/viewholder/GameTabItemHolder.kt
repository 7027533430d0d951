/*
 * Binds a string to a tab item: the string becomes the title, and the item is then styled as
 * selected or unselected. updateSelectedState decides selection by comparing the holder's adapter
 * position with the count returned by its listener, but only when that listener is a
 * RecyclerTabLayout.TabCountProvider. Each method first checks the hot-patch hook, and if the
 * patch claims the method, the call is handed over and the method's own body is skipped.
 */
package com.gallafen.mall.main3.viewholder

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.gallafen.base.uikit.widget.LogViewHolder
import core.app.module.home.R
import core.app.module.home.UikitColors

class GameTabItemHolder(itemView: View?) : LogViewHolder<String>(itemView) {

    private val titleView = helper.getView<android.widget.TextView>(R.id.tv_title)
    private val selectIconView = helper.getView<android.widget.ImageView>(R.id.iv_select_icon)

    override fun bindData(data: String?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "537424438")) {
            change!!.`ipc$dispatch`("537424438", arrayOf<Any?>(this, data))
            return
        }
        super.bindData(data)
        titleView.text = data
        // Style is recomputed on every bind, because a recycled holder still carries the colour,
        // typeface and icon visibility set for whichever tab it showed before.
        updateSelectedState()
    }

    private fun updateSelectedState() {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-167691993")) {
            change!!.`ipc$dispatch`("-167691993", arrayOf<Any?>(this))
            return
        }
        val itemPosition = adapterPosition
        // Without a listener of this type, selectionProvider is null and the tab always gets the
        // unselected style. For example, position 2 with getCount() returning 2 is styled as
        // selected, and position 1 is not.
        val selectionProvider = listener as? RecyclerTabLayout.TabCountProvider<*>
        if (selectionProvider != null && itemPosition == selectionProvider.getCount()) {
            titleView.setTextColor(ResourcesCompat.getColor(context.resources, UikitColors.uikit_color_text_grey_1, null))
            titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
            selectIconView.visibility = View.VISIBLE
        } else {
            titleView.setTextColor(ResourcesCompat.getColor(context.resources, UikitColors.uikit_color_text_grey_3, null))
            titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
            selectIconView.visibility = View.GONE
        }
    }

    companion object {

        // Hot-patch hook: when set, calls are routed to the installed patch
        @Transient
        @JvmField
        var `$ipChange`: IpChange? = null
    }
}
