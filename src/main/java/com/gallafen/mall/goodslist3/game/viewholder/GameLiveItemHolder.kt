/*
 * Binds one live-room card: its title, anchor name, cover, view count and a live or replay
 * indicator. Exposure and clicks are forwarded to a LiveItemCallback obtained from the base class.
 * The bound room is kept in a field, so the click listener always sees the current data.
 */
package com.gallafen.mall.goodslist3.game.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gallafen.mall.goodslist3.game.bean.DeliverItem
import com.gallafen.mall.goodslist3.game.bean.LiveRoomInfoDTO
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import shared.mall.goods.list.game.callback.LiveItemCallback

class GameLiveItemHolder(view: View) : LogViewHolder<DeliverItem<LiveRoomInfoDTO>>(view) {
    /**
     * The click listener reads this field at click time, so after a rebind a click reports the new
     * room, not an earlier one.
     */
    private var liveRoomInfo: LiveRoomInfoDTO? = null

    companion object {
        val layoutId: Int = LayoutIds.game_rec_live_item_view
    }

    override fun onExposed() {
        // When no callback is set, the exposure is dropped without error.
        val callback = callback() as LiveItemCallback?
        if (callback != null) {
            callback.onShow((item() as DeliverItem<LiveRoomInfoDTO>?)?.data, position())
        }
    }

    override fun bindData(item: DeliverItem<LiveRoomInfoDTO>?) {
        super.bindData(item)
        liveRoomInfo = item?.data

        val title = helper().findView(MenuViewIds.game_rec_1row3photo_title) as TextView
        title.text = liveRoomInfo?.title

        // A null or empty anchor name writes an empty string, so a reused card never keeps the
        // previous anchor's name.
        if (!TextUtils.isEmpty(liveRoomInfo?.anchorName)) {
            helper().setText(MenuViewIds.game_rec_1row3photo_content, liveRoomInfo?.anchorName)
        } else {
            helper().setText(MenuViewIds.game_rec_1row3photo_content, "")
        }
        // A missing cover clears the image, so a reused card does not show the previous room's
        // cover.
        if (liveRoomInfo?.coverUrl != null) {
            ImageHelper.loadImage(helper().findView(MenuViewIds.game_rec_1row3photo_icon) as ImageView, liveRoomInfo?.coverUrl, ImageHelper.options())
        } else {
            (helper().findView(MenuViewIds.game_rec_1row3photo_icon) as ImageView).setImageDrawable(null)
        }

        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val callback = callback() as LiveItemCallback?
                if (callback != null) {
                    callback.onItemClick(liveRoomInfo, position())
                }
            }
        })
        val viewCountStr = item?.data?.viewCount
        helper().setText(MenuViewIds.viewCountTv, viewCountStr)
        val status = item?.data?.status
        // Only the exact value "REPLAYING" shows the status label and hides the live animation;
        // any other status, including null, shows the animation instead.
        if (status == "REPLAYING") {
            helper().setVisible(MenuViewIds.liveAnimeView, false)
            helper().setVisible(MenuViewIds.statusLabel, true)
        } else {
            helper().setVisible(MenuViewIds.liveAnimeView, true)
            helper().setVisible(MenuViewIds.statusLabel, false)
        }
    }
}
