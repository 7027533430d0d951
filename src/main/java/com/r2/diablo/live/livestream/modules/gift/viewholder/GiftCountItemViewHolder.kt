/*
 * Binds one Template to a gift-count row, showing num as text in one view and description in the
 * other. Both views are found by id once, when the holder is constructed, so the inflated layout
 * must be the one named by layoutId or the lookups fail.
 */
package com.r2.diablo.live.livestream.modules.gift.viewholder

import android.view.View
import android.widget.TextView
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.live.R
import com.r2.diablo.live.livestream.entity.gift.Template

class GiftCountItemViewHolder(itemView: View) : ItemViewHolder<Template>(itemView) {

    private val countTextView: TextView = itemView.findViewById(R.id.giftCountTextView)

    private val descTextView: TextView = itemView.findViewById(R.id.giftDescTextView)

    companion object {
        val layoutId = R.layout.live_stream_popup_item_gift_count
    }

    override fun onBindItemData(data: Template) {
        super.onBindItemData(data)
        countTextView.text = data.num.toString()
        descTextView.text = data.description
    }


}
