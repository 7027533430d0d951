/*
 * Binds one banner page by handing its ItemBean to a BannerImageView that loads the image, and
 * reports a show event for the page each time it becomes visible to the user.
 */
package com.gallafen.mall.main2.viewholder

import android.view.View

import com.gallafen.mall.main2.R
import com.gallafen.mall.main2.bean.ItemBean
import com.gallafen.mall.stat.StatTracker
import com.gallafen.mall.main2.view.BannerImageView
import com.gallafen.base.uikit.widget.LogViewHolder

class LoopImageHolder(view: View) : LogViewHolder<ItemBean>(view) {
    companion object {
        val layoutId: Int = R.layout.main2_page_item_loop_banner_image
    }

    override fun onBindItemData(item: ItemBean?) {
        super.onBindItemData(item)
        helper.getView<BannerImageView>(R.id.bannerImage).let {
            it.setItem(item)
            it.loadImage()
        }
    }

    override fun onVisibleToUser() {
        super.onVisibleToUser()
        // Position here is the 1-based value LoopBannerViewHolder assigned before setData, so the
        // first page reports spm position 1.
        val data = this.data as ItemBean

        val spm = StatTracker.buildSpm("banner", data.position.toString())
        val builder = StatTracker.StatEventBuilder().apply {
            setSpm(spm)
            setItemId(data.id.toString())
            setItemTitle(data.title)
            setPosition(data.position)
            setGameId(data.gameId)
            setGameName(data.gameName)
            setTargetUrl(data.targetUrl)
            setTrack(data.track)
            setTaskId(data.taskId)
            setSlotId(data.slotId)
        }
        // The last argument is the hash of the item's toString, so items with the same text give
        // the same value.
        StatTracker.reportShow(builder, data.toString().hashCode())
    }
}
