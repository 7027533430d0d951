package app.common.mall.seller.listener

import com.gallafen.mall.seller.bean.SellerGame

/** Clicks and exposures of the recommended games on the seller page. */
interface GameClickListener {
    fun onItemClick(position: Int, item: SellerGame?)

    fun onItemShow(position: Int, item: SellerGame?)
}
