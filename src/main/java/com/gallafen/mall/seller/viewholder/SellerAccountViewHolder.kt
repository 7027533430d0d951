/*
 * Binds one seller account row with its game image, title and price. A valuation label appears
 * only for one source type. The sell button's clicks and the row's exposure go to callback() cast
 * to SellerAccountCallback, and nothing is sent when it is null.
 */
package com.gallafen.mall.seller.viewholder

import android.view.View
import android.widget.TextView
import com.gallafen.base.uikit.widget.ButtonView
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.seller.bean.SellerAccount
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageHelper
import app.shared.module.seller.R
import app.common.mall.seller.listener.AccountClickListener as SellerAccountCallback

class SellerAccountViewHolder(itemView: View) : LogViewHolder<SellerAccount>(itemView) {

    override fun bind(account: SellerAccount?) {
        super.bind(account)
        ImageHelper.loadImage(itemView.findViewById<ImageLoadView>(R.id.ivGame), account?.gameImageUrl)
        itemView.findViewById<TextView>(R.id.tvTitle).text = account?.title
        itemView.findViewById<TextView>(R.id.tvPrice).text = account?.priceStr
        // The label shows only when sellAccountSourceType is exactly the string "2". A null
        // account or any other value hides it.
        itemView.findViewById<TextView>(R.id.tvValuation).visibility = if (account?.sellAccountSourceType == "2") View.VISIBLE else View.GONE
        // Only the sell button is clickable, not the whole row. It reports the account captured at
        // this bind.
        itemView.findViewById<ButtonView>(R.id.tvSell).setOnClickListener {
            (callback() as SellerAccountCallback?)?.onItemClick(position, account)
        }
    }

    override fun onExpose() {
        // Reports item(), the value stored by super.bind.
        super.onExpose()
        (callback() as SellerAccountCallback?)?.onItemShow(position, item())
    }

    companion object {
        internal val layoutRes = R.layout.item_seller_account
    }

}
