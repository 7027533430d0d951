package shared.mall.goods.list.game.callback

/** The newest-goods title's refresh button. */
interface TitleCallback {
    fun onRefresh()
}
