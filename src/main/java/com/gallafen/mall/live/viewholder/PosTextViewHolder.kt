/*
 * Binds one hot search word: its title, an optional rank number and either a highlighted or a
 * plain style. Clicks and exposures go to the holder's listener, which must be an
 * OnItemActionListener of HotSearchItem or null, since a listener of another type makes the cast
 * throw.
 */
package com.gallafen.mall.live.viewholder

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.gallafen.mall.live.R
import com.gallafen.mall.live.listener.OnItemActionListener
import com.gallafen.mall.live.model.HotSearchItem
import com.gallafen.base.uikit.widget.LogViewHolder

class PosTextViewHolder : LogViewHolder<HotSearchItem> {

    companion object {
        val layoutId = R.layout.holder_pos_text
    }

    constructor(itemView: View) : super(itemView)

    @SuppressLint("SetTextI18n")
    override fun bind(data: HotSearchItem?) {
        super.bind(data)
        // A null item leaves the view as its previous bind left it, including any old click
        // listener.
        if (data != null) {
            itemView.findViewById<TextView>(R.id.tvTitle).text = data.title
            if (data.showPosition) {
                // The rank counts from one, so position 0 shows 1 and position 2 shows 3.
                itemView.findViewById<TextView>(R.id.tvPos).text = "${itemPosition + 1}"
                itemView.findViewById<TextView>(R.id.tvPos).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.tvPos).visibility = View.GONE
            }

            // Both branches set the rank colour, the title colour and the typeface, so a reused
            // view never keeps the other style; the rank colour is set even when the rank is
            // hidden.
            if (data.highlighted) {
                itemView.findViewById<TextView>(R.id.tvPos).setTextColor(
                    ResourcesCompat.getColor(context.resources, R.color.uikit_color_text_highlight, null)
                )
                itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(
                    ResourcesCompat.getColor(context.resources, R.color.uikit_color_text_grey_1, null)
                )
                itemView.findViewById<TextView>(R.id.tvTitle).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                itemView.findViewById<TextView>(R.id.tvPos).setTextColor(
                    ResourcesCompat.getColor(context.resources, R.color.uikit_color_text_grey_4, null)
                )
                itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(
                    ResourcesCompat.getColor(context.resources, R.color.uikit_color_text_grey_2, null)
                )
                itemView.findViewById<TextView>(R.id.tvTitle).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }

            // Passes itemPosition as the position and bindingAdapterPosition as the third
            // argument, which the listener interface calls type.
            itemView.setOnClickListener {
                (listener as OnItemActionListener<HotSearchItem>?)?.onItemClick(data, itemPosition, bindingAdapterPosition)
            }
        }
    }

    override fun onExposed() {
        // Exposure uses the same listener cast and the same argument order as the click.
        super.onExposed()
        (listener as OnItemActionListener<HotSearchItem>?)?.onItemExposure(data, itemPosition, bindingAdapterPosition)
    }
}
