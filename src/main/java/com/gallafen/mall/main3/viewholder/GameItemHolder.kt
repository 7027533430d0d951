/*
 * Binds a game entry to a list row by showing its name and icon. It forwards row clicks, attach
 * and detach events to the holder's listener as item click, visible and invisible callbacks, each
 * with the row position.
 */
package com.gallafen.mall.main3.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.main3.R
import com.gallafen.mall.main3.bean.GameBean
import com.gallafen.mall.main3.listener.GameItemListener
import com.gallafen.base.uikit.widget.LogViewHolder

class GameItemHolder(itemView: View) : LogViewHolder<GameBean>(itemView) {

    override fun bind(t: GameBean?) {
        super.bind(t)
        // A null item returns after the base bind, so the row's views and click listener are left
        // as they were.
        if (t == null) return
        helper.getView<TextView>(R.id.tv_game_name).text = t.gameName
        // "search_more_game" items show a bundled drawable instead of the item's icon URL; the
        // drawable id goes through ImageHelper.resourceUrl so both paths use the same load call.
        val iconUrl = if (t.itemType == "search_more_game") {
            ImageHelper.resourceUrl(R.drawable.search_more_game)
        } else {
            t.iconUrl
        }
        ImageHelper.load(helper.getView<ImageView>(R.id.iv_game_icon), iconUrl)
        // The listener is cast on each event. A null listener makes the call a no-op, but a
        // listener of another type throws ClassCastException.
        itemView.setOnClickListener { (listener as GameItemListener?)?.onItemClick(itemPosition, t) }
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        (listener as GameItemListener?)?.onItemVisible(itemPosition, data)
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        (listener as GameItemListener?)?.onItemInvisible(itemPosition, data)
    }

    companion object {
        val LAYOUT_ID = R.layout.main3_game_item
    }
}
