/*
 * Binds a game chip in the switch-game row, showing its name and icon and forwarding taps to an
 * OnBoardListener. The chip at position 0 is highlighted. Each holder keeps the layout's original
 * background and text colors, so a recycled view can drop the highlight.
 */
package com.gallafen.mall.onboard.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gallafen.mall.onboard.model.GameItem
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageHelper
import app.core.onboard.module.R
import app.core.onboard.module.listener.OnBoardListener

class SwitchGameItemHolder(itemView: View) : LogViewHolder<GameItem>(itemView) {

    companion object {
        val layoutRes = R.layout.layout_switch_game_item
    }

    /**
     * These are read once at construction, before any bind changes the views, so they hold the
     * layout's own defaults.
     */
    private val defaultBackground = itemView.findViewById<LinearLayout>(R.id.item_container).background
    private val defaultTextColors = itemView.findViewById<TextView>(R.id.tv_game_name).textColors

    override fun bind(item: GameItem?) {
        super.bind(item)
        item?.run {
            helper.getView<TextView>(R.id.tv_game_name).text = gameName
            // An entry whose name equals this fixed label shows a bundled search-more drawable
            // instead of loading iconUrl.
            if (gameName == "更多游戏") {
                ImageHelper.loadImage(
                    helper.getView<ImageView>(R.id.iv_game_icon),
                    ImageHelper.resourceUrl(R.drawable.icon_search_more)
                )
            } else {
                ImageHelper.loadImage(helper.getView<ImageView>(R.id.iv_game_icon), iconUrl)
            }

            // Only position 0 gets the highlight. For example, a holder bound at 0 and later
            // rebound at 3 has the saved background and colors restored by the else branch.
            if (position == 0) {
                helper.getView<LinearLayout>(R.id.item_container).setBackgroundResource(R.drawable.selected_game_bg)
                helper.getView<TextView>(R.id.tv_game_name).setTextColor(itemView.resources.getColor(R.color.color_main_1))
            } else {
                helper.getView<LinearLayout>(R.id.item_container).background = defaultBackground
                helper.getView<TextView>(R.id.tv_game_name).setTextColor(defaultTextColors)
            }

            itemView.setOnClickListener {
                val curListener = listener as OnBoardListener?
                curListener?.onGameClick(this,true,position)
            }

        }
    }
}
