/*
 * Binds a GameItem to the second hot-game cell layout, showing its name, its icon and a
 * recommendation badge, with no selection image. Clicks and exposure events go to itemListener
 * cast to HotGameListener.
 */
package com.gallafen.mall.onboard.holder

import android.view.View
import android.widget.ImageView
import com.gallafen.mall.onboard.model.GameItem
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageHelper
import core.mall.module.onboard.R
import core.mall.module.onboard.listener.HotGameListener

class HotGameItemHolder2(itemView: View) : LogViewHolder<GameItem>(itemView) {

    override fun bind(data: GameItem?) {
        super.bind(data)
        // This runs before the null check, so a null item hides the badge; only an explicit true
        // shows it.
        viewHelper.setVisible(R.id.gameRecommend, data?.isRecommend == true)
        data?.run {
            viewHelper.setText(R.id.gameName, this.gameName)
            ImageHelper.loadImage(viewHelper.getView<ImageView>(R.id.gameIcon), iconUrl)
            // Null counts as unselected; the value is fixed at bind time and sent with each click.
            val selected = this.selected ?: false
            itemView.setOnClickListener(HotGame2ItemClickListener(this, selected, this@HotGameItemHolder2))
        }
    }

    /**
     * Reports on every call and marks the item afterwards, without checking hasExposure first.
     */
    override fun onExposure() {
        super.onExposure()
        (itemListener as HotGameListener?)?.onExposure(data, true, itemPosition)
        data.hasExposure = true
    }

    class HotGame2ItemClickListener(private val item: GameItem, private val selected: Boolean, private val holder: HotGameItemHolder2) : View.OnClickListener {
        override fun onClick(view: View?) {
            (holder.itemListener as HotGameListener?)?.onItemClick(item, selected, holder.itemPosition)
        }
    }

    companion object {
        /**
         * create returns this same id.
         */
        val layoutId: Int = R.layout.layout_hot_game_2

        fun create(): Int = layoutId
    }
}
