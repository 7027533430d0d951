/*
 * Fills a game-page ranking row from a DeliverItem wrapping a RankingItem, and reports clicks and
 * exposures to the holder's callback. bindData takes the text fields from topRankInfoResp and the
 * icon URLs from rankStyle, and skips either block when its object is null. Clicks and exposures
 * both cast the callback to RankingListener and pass the item's data with itemPosition.
 */
package com.gallafen.mall.goodslist3.game.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import com.gallafen.mall.goods.util.PriceFormatter
import app.common.goods.list.util.listener.RankingListener
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.goodslist3.game.bean.DeliverItem
import com.gallafen.mall.goodslist3.game.bean.RankingItem
import com.gallafen.base.uikit.widget.LogViewHolder

/**
 * 游戏页榜单item
 */
class GameRankingItemHolder(view: View) : LogViewHolder<DeliverItem<RankingItem>?>(view) {

    companion object {
        val layoutId = LayoutIds.game_rec_ranking_item_view
    }

    override fun bindData(item: DeliverItem<RankingItem>?) {
        super.bindData(item)
        val data = item?.data

        data?.topRankInfoResp?.run {
            (viewHelper.findView(MenuViewIds.game_rec_1row3photo_title) as TextView).apply {
                text = itemTitle
            }

            // An empty or null price clears the field explicitly, so text from an earlier bind
            // does not stay on screen.
            if (!TextUtils.isEmpty(itemPrice)) {
                (viewHelper.findView(MenuViewIds.game_rec_1row3photo_price) as TextView).apply {
                    text = PriceFormatter.format(itemPrice, 12)
                }
            } else {
                viewHelper.setText(MenuViewIds.game_rec_1row3photo_price, "")
            }
            // A missing extInfo map and a missing rankVal key both give an empty string.
            viewHelper.setText(MenuViewIds.game_rec_1row3photo_rankVal, extInfo?.get("rankVal") ?: "")
            viewHelper.setText(MenuViewIds.game_rec_1row3photo_content, "${rankListName}榜")
        }

        // Only icon1 and icon3 are loaded into views here.
        data?.rankStyle?.run {
            ImageHelper.load(
                viewHelper.findView(MenuViewIds.game_rec_1row3photo_icon1) as ImageView,
                icon1,
                ImageHelper.options()
            )

            ImageHelper.load(
                viewHelper.findView(MenuViewIds.game_rec_1row3photo_icon3) as ImageView,
                icon3,
                ImageHelper.options()
            )

        }


        // The listener calls item() at tap time instead of using the bindData parameter, so it
        // reports whatever item() returns at that moment.
        itemView.setOnClickListener {
            (callback() as RankingListener?)?.onItemClick(item()?.data, itemPosition)
        }
    }

    /**
     * A null callback makes the safe call skip the exposure report.
     */
    override fun onExposed() {
        (callback() as RankingListener?)?.onItemExposed(item()?.data, itemPosition)
    }
}
