/*
 * Binds one history item into a card row. The card gets the item's title, a background colour read
 * from its colour resource, and a corner radius converted from dp. Exposure and click events go to
 * the lazily resolved listener from the base holder.
 */
package com.gallafen.mall.live.viewholder

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import com.gallafen.base.uikit.widget.LogViewHolder
import com.mall.biz.live.R
import com.gallafen.mall.live.listener.OnItemActionListener as ItemListener
import app.mall.live.search.model.HistoryItem as BgTextBean
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils

class BgTextViewHolder(itemView: View) : LogViewHolder<BgTextBean>(itemView) {

    /**
     * Stays null when the base holder has no listener, and every safe call below then does
     * nothing.
     */
    private val listener: ItemListener<BgTextBean>? by lazy { getItemListener() as ItemListener<BgTextBean>? }

    override fun onExposed() {
        super.onExposed()
        listener?.onItemExposure(data, bindingAdapterPosition, itemViewType)
    }

    override fun bind(data: BgTextBean?) {
        super.bind(data)
        // A null item leaves the title, colour, radius and click handler untouched.
        data?.let { bean ->
            itemView.findViewById<TextView>(R.id.tvTitle).text = bean.title
            // colorRes must be a valid colour resource id, and it is resolved without a theme.
            itemView.findViewById<CardView>(R.id.cvRoot).setCardBackgroundColor(
                ResourcesCompat.getColor(context.resources, bean.colorRes, null)
            )

            // bean.radius is passed as dp and converted to pixels for the card's corner radius.
            itemView.findViewById<CardView>(R.id.cvRoot)
                .radius = ScreenUtils.dpToPx(context, bean.radius.toFloat()).toFloat()

            itemView.setOnClickListener {
                listener?.onItemClick(
                    bean, bindingAdapterPosition, itemViewType
                )
            }
        }
    }

    companion object {

        val layoutId = R.layout.holder_bg_text
    }

}
