/*
 * Binds a section title row with its title, optional icon, subtitle and per-item top margin, and
 * reports taps on the subtitle area to the listener with the item, position and view type.
 */
package com.gallafen.mall.live.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ViewIds
import com.gallafen.mall.live.listener.OnItemActionListener as ItemClickListener
import app.mall.live.search.model.TitleItem
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils

class TitleViewHolder(itemView: View) : LogViewHolder<TitleItem>(itemView) {

    /**
     * Cast once on first click, then cached by lazy.
     */
    val listener by lazy {
        getItemListener() as ItemClickListener<TitleItem>?
    }

    companion object {
        val layoutRes = LayoutIds.holder_tilte
    }

    override fun bindItem(item: TitleItem?) {
        super.bindItem(item)
        // A null item leaves the views untouched, keeping whatever the recycled holder showed.
        if (item != null) {
            itemView.findViewById<TextView>(ViewIds.tvTitle).text = item.title
            // -1 means the title has no icon
            if (item.iconRes != -1) {
                itemView.findViewById<ImageView>(ViewIds.ivIcon).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.ivIcon).setImageDrawable(
                    ResourcesCompat.getDrawable(getContext().resources, item.iconRes, null))
            } else {
                // Both branches set visibility because a recycled holder may still show an earlier
                // icon.
                itemView.findViewById<ImageView>(ViewIds.ivIcon).visibility = View.GONE
            }

            // The margin applies only if the title has ConstraintLayout params; topMarginDp is
            // converted to pixels.
            itemView.findViewById<TextView>(ViewIds.tvSub).text = item.subTitle
            (itemView.findViewById<TextView>(ViewIds.tvTitle).layoutParams
                    as? ConstraintLayout.LayoutParams)?.topMargin =
                ScreenUtils.dpToPx(getContext(), item.topMarginDp)
            // Rebound on each bind to capture this item; the position is read when the click
            // happens.
            itemView.findViewById<LinearLayoutCompat>(ViewIds.llSub).setOnClickListener {
                listener?.onItemClick(item, bindingAdapterPosition, itemViewType)
            }
        }
    }
}
