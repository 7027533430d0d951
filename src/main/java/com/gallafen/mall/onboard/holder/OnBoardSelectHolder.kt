/*
 * Binds one game entry of the onboarding selection list, showing its name, icon and recommendation
 * badge. Taps and exposure events go to the adapter's listener as an OnBoardListener, and both
 * pass true as the second argument.
 */
package com.gallafen.mall.onboard.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gallafen.mall.onboard.model.GameItem
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageHelper
import app.core.onboard.module.R
import app.core.onboard.module.listener.OnBoardListener

class OnBoardSelectHolder(itemView: View) : LogViewHolder<GameItem>(itemView) {

    companion object {
        val layoutRes = R.layout.layout_onboard_select_item
    }

    override fun bind(item: GameItem?) {
        super.bind(item)
        // This runs before the null check, so a null item or a null isRecommend hides the badge on
        // a recycled view.
        helper.setVisible(R.id.gameRecommend, item?.isRecommend ?: false)
        item?.run {
            helper.getView<TextView>(R.id.tv_game_name).text = gameName
            ImageHelper.loadImage(helper.getView<ImageView>(R.id.iv_game_icon), iconUrl)

            itemView.setOnClickListener {
                val curListener = listener as OnBoardListener?
                curListener?.onGameClick(this,true,position)
            }
        }
    }

    override fun onExposed() {
        super.onExposed()
        val curListener = listener as OnBoardListener?
        curListener?.onExposed(data as GameItem,true,position)
    }
}
