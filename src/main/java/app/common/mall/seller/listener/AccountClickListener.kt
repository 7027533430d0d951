package app.common.mall.seller.listener

import com.gallafen.mall.seller.bean.SellerAccount

/** The "sell" button and the exposure of each of the seller's accounts. */
interface AccountClickListener {
    fun onItemShow(position: Int, item: SellerAccount?)

    fun onItemClick(position: Int, item: SellerAccount?)
}
