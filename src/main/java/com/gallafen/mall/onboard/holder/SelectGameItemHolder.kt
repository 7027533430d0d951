/*
 * Binds a selectable game cell with its name, icon and selected state. Taps and exposures are
 * reported to a SelectListener along with the item's selection flag. getLayoutId simply returns
 * what create returns.
 */
package com.gallafen.mall.onboard.holder

import android.view.View
import android.widget.ImageView
import com.gallafen.mall.onboard.model.GameItem
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageHelper
import app.core.onboard.module.R
import app.core.onboard.module.listener.SelectListener

class SelectGameItemHolder(itemView: View) : LogViewHolder<GameItem>(itemView) {

    companion object {
        fun create(): Int = R.layout.layout_select_game_item

        fun getLayoutId(): Int = create()
    }

    override fun bind(item: GameItem?) {
        super.bind(item)
        item ?: return
        helper.setText(R.id.gameName, item.gameName)
        ImageHelper.loadImage(helper.getView<ImageView>(R.id.gameIcon), item.iconUrl)

        val selectIV = helper.getView<ImageView>(R.id.selectIv)

        // The selected state drives the item view's state-based drawables, and a null selected
        // counts as unselected.
        itemView.isSelected = item?.selected ?: false
        val selected = item.selected ?: false
        // The click reports the selection flag read at bind time, so a change to item.selected
        // only reaches the listener after the item is bound again.
        itemView.setOnClickListener {
            val curListener = listener as SelectListener?
            curListener?.onGameClick(item, selected, position)
        }
    }

    override fun onExposed() {
        super.onExposed()
        val curListener = listener as SelectListener?
        curListener?.onExposed(data as GameItem, (data as GameItem).selected ?: false, position)
    }
}
