package app.common.goods.list.util.listener

import com.gallafen.mall.goodslist3.game.bean.RankingItem

/** What a ranking row of the game home reports: a tap and the row shown. */
interface RankingListener {
    fun onItemClick(item: RankingItem?, position: Int)

    fun onItemExposed(item: RankingItem?, position: Int)
}
