package app.common.mall.seller.listener

/** The title row over the seller's accounts: its exposure (with the account count) and its "more" link. */
interface AccountHeaderListener {
    fun onHeaderShow(position: Int, count: Int)

    fun onMoreClick(url: String)
}
