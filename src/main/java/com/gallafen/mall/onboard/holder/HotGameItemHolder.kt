/*
 * Binds a GameItem to a hot-game cell, showing its name, its icon and a circle image for the
 * selected or unselected state. Clicks and exposure events go to the holder's itemListener cast to
 * HotGameListener.
 */
package com.gallafen.mall.onboard.holder

import android.view.View
import android.widget.ImageView
import com.gallafen.mall.onboard.model.GameItem
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageHelper
import core.mall.module.onboard.R
import core.mall.module.onboard.listener.HotGameListener

class HotGameItemHolder(itemView: View) : LogViewHolder<GameItem>(itemView) {
    override fun bind(data: GameItem?) {
        super.bind(data)
        data?.run {
            val ivSelected = viewHelper.getView<ImageView>(R.id.ivSelected)
            viewHelper.setText(R.id.gameName, this.gameName)
            ImageHelper.loadImage(viewHelper.getView<ImageView>(R.id.gameIcon), iconUrl)

            // A null selected value counts as unselected; the value is captured at bind time, so a
            // click reports the state from the last bind.
            val selected = this.selected ?: false
            // A new listener is set on each bind and replaces the old one, so a recycled view
            // reports the item it currently holds.
            itemView.setOnClickListener(GameItemClickListener(this, selected, this@HotGameItemHolder))
            if (selected) {
                ImageHelper.loadImage(viewHelper.getView<ImageView>(R.id.ivSelected), ImageHelper.resourceUrl(R.drawable.icon_game_select_circle_selected))
            } else {
                ImageHelper.loadImage(viewHelper.getView<ImageView>(R.id.ivSelected), ImageHelper.resourceUrl(R.drawable.icon_game_select_circle_normal))
            }
        }
    }

    /**
     * Unlike LocalGameItemHolder, this reports on every call without checking hasExposure first,
     * and only then sets the flag.
     */
    override fun onExposure() {
        super.onExposure()
        (itemListener as HotGameListener?)?.onExposure(data, true, itemPosition)
        data.hasExposure = true
    }

    /**
     * The position is read from the holder when the click happens, not when the listener is
     * created.
     */
    class GameItemClickListener(private val item: GameItem, private val selected: Boolean, private val holder: HotGameItemHolder) : View.OnClickListener {
        override fun onClick(view: View?) {
            (holder.itemListener as HotGameListener?)?.onItemClick(item, selected, holder.itemPosition)
        }
    }

    companion object {
        /**
         * Returns the layout resource id that this holder is registered with, not a holder
         * instance.
         */
        fun create(): Int = R.layout.layout_hot_game
    }
}
