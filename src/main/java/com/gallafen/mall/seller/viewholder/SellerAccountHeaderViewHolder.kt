/*
 * Binds the title row above the seller account list, showing a "more" link only when the item has
 * a non-blank moreUrl(). Clicks and a single exposure report go to callback() cast to
 * MoreCallback.
 */
package com.gallafen.mall.seller.viewholder

import android.view.View
import android.widget.TextView
import com.gallafen.base.uikit.widget.LogViewHolder
import app.shared.module.seller.R
import com.gallafen.mall.seller.bean.MoreAccountItem
import app.common.mall.seller.listener.AccountHeaderListener as MoreCallback

class SellerAccountHeaderViewHolder(itemView: View) : LogViewHolder<MoreAccountItem>(itemView) {
    // Exposure of the header is reported only once per holder
    private var exposed = false

    override fun bind(item: MoreAccountItem?) {
        super.bind(item)
        // A null item or a null or blank URL hides the link, since isNullOrBlank is true for null.
        itemView.findViewById<TextView>(R.id.tvMore).visibility =
            if (item?.moreUrl().isNullOrBlank()) View.GONE else View.VISIBLE
        // When the item or URL is null, an empty string is passed.
        itemView.findViewById<TextView>(R.id.tvMore).setOnClickListener {
            (callback() as MoreCallback?)?.onMoreClick(item?.moreUrl() ?: "")
        }
    }


    override fun onExpose() {
        super.onExpose()
        // The flag is never reset on rebind, so a recycled holder does not report again.
        if (!exposed) {
            exposed = true
            (callback() as MoreCallback?)?.onHeaderShow(position, item()?.moreCount()
                ?: 0)
        }
    }


    companion object {
        internal val layoutRes = R.layout.item_seller_account_title
    }

}
