package com.gallafen.mall.main2.viewholder

import android.view.View

import com.gallafen.mall.main2.R
import com.gallafen.mall.main2.bean.ItemBean
import com.gallafen.mall.main2.stat.StatTracker
import com.gallafen.mall.main2.view.BannerImageView
import com.gallafen.mall.stat.LogViewHolder

/**
 * One page of the loop banner, carrying image loading and the exposure stat.
 */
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
        // Throws if the holder was bound with anything other than an ItemBean.
        val data = this.data as ItemBean

        // position is the 1-based index set by LoopBannerViewHolder, e.g. the first page gives
        // "1".
        val spm = StatTracker.bannerSpm(data.position.toString())
        val builder = StatTracker.StatEventBuilder().apply {
            spm(spm)
            itemId(data.id.toString())
            itemTitle(data.title)
            position(data.position)
            gameId(data.gameId)
            gameName(data.gameName)
            targetUrl(data.targetUrl)
            track(data.track)
            taskId(data.taskId)
            slotId(data.slotId)
        }
        // The key is the item's string form hashed, so equal-looking items share a key.
        StatTracker.statExposure(builder, data.toString().hashCode())
    }
}
