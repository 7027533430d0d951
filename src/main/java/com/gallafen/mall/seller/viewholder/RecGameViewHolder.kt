/*
 * Binds one recommended-game row, setting its name and icon and swapping in a bundled drawable for
 * the entry whose gameId equals moreGameId. Exposure and row clicks go to callback() cast to
 * GameCallback, and nothing is sent when it is null.
 */
package com.gallafen.mall.seller.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gallafen.mall.seller.bean.SellerGame
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageHelper
import app.shared.module.seller.R
import app.common.mall.seller.listener.GameClickListener as GameCallback

class RecGameViewHolder(itemView: View) : LogViewHolder<SellerGame?>(itemView) {


    override fun onExpose() {
        // Reports the current position and the item bound at exposure time, after the base class's
        // own exposure handling.
        super.onExpose()
        (callback() as GameCallback?)?.onItemShow(position, item())
    }

    override fun bind(game: SellerGame?) {
        super.bind(game)
        helper.getView<TextView>(R.id.tvName).text = game?.name
        // The "more games" entry shows a bundled icon instead of a remote one
        if (game?.gameId == moreGameId) {
            ImageHelper.loadImage(helper.getView<ImageView>(R.id.imIcon), ImageHelper.resourceUrl(R.drawable.search_more_game))
        } else {
            ImageHelper.loadImage(helper.getView<ImageView>(R.id.imIcon), game?.iconUrl)
        }
        // The listener is replaced on each bind and captures this bind's game, while position is
        // read at click time.
        itemView.setOnClickListener {
            (callback() as GameCallback?)?.onItemClick(position, game)
        }
    }

    companion object {
        internal val layoutRes = R.layout.list_item_seller_game
        /**
         * bind compares this value with gameId, and a null game never matches it.
         */
        internal val moreGameId = "more_game"
    }

}
