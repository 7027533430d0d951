/*
 * Binds a cell that is either a saved local game or an "add" placeholder, chosen by isAdd. The
 * placeholder shows a blank icon and reports onAddClick, a real game shows its icon and reports
 * onItemClick with selected true, and a remove button reports onRemove. Exposure is reported at
 * most once per GameItem through its hasExposure flag.
 */
package com.gallafen.mall.onboard.holder

import android.view.View
import android.widget.ImageView
import com.gallafen.mall.onboard.model.GameItem
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageHelper
import core.mall.module.onboard.R
import com.gallafen.mall.onboard.listener.GameActionListener
import core.mall.module.onboard.listener.LocalGameListener

class LocalGameItemHolder(itemView: View) : LogViewHolder<GameItem>(itemView) {
    override fun bind(data: GameItem?) {
        super.bind(data)
        // A null item returns early, leaving the text, icon and listeners from the previous bind
        // in place.
        data ?: return

        data.run {
            viewHelper.setText(R.id.gameName, this.gameName)


            if (isAdd) {
                ImageHelper.loadImage(viewHelper.getView<ImageView>(R.id.gameIcon), ImageHelper.resourceUrl(R.drawable.icon_game_blank))
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        (itemListener as LocalGameListener?)?.onAddClick(data, itemPosition)
                    }
                })
            } else {
                ImageHelper.loadImage(viewHelper.getView<ImageView>(R.id.gameIcon), iconUrl)
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        (itemListener as LocalGameListener?)?.onItemClick(data, true, itemPosition)
                    }
                })
            }
            viewHelper.getView<View>(R.id.ivRemove).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    (itemListener as LocalGameListener?)?.onRemove(data, true, itemPosition)
                }
            })
            // Visible only for a real game in edit mode: isAdd false and isEditStatus true shows
            // it, while isAdd true hides it in every mode.
            viewHelper.setVisible(R.id.ivRemove, !isAdd && isEditStatus)
        }
    }

    override fun onExposure() {
        super.onExposure()
        // The flag lives on the item rather than the holder, so rebinding the same GameItem does
        // not report it again; the listener has to be castable to both GameActionListener and
        // LocalGameListener.
        if (!data.hasExposure) {
            (itemListener as GameActionListener?)?.onExposure(data, true, itemPosition)
            data.hasExposure = true
        }
    }

    companion object {
        fun create(): Int = R.layout.layout_local_game
    }
}
