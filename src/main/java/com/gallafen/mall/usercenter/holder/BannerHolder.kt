/*
 * Shows one banner image in the looping carousel and reports it to the listener that
 * MineBannerHolder registers: a tap sends the banner, its pos and false, and a visibility callback
 * sends the same with true.
 */
package com.gallafen.mall.usercenter.holder

import android.view.View
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.usercenter.R
import com.gallafen.mall.usercenter.listener.BannerClickListener
import com.gallafen.mall.usercenter.model.SimpleBannerInfo

class BannerHolder(
        itemView: View,
) : LogViewHolder<SimpleBannerInfo>(itemView) {
    override fun onBindData(bannerInfo: SimpleBannerInfo?) {
        super.onBindData(bannerInfo);
        val image = containerView.findViewById<ImageLoadView>(R.id.bannerImg)
        ImageLoader.loadImage(image, bannerInfo?.imgUrl)
        // The listener is set again on every bind, so a tap always reports the banner bound last;
        // with null data the tap does nothing.
        image.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                bannerInfo?.let {
                    // pos is the banner's index, numbered in MineBannerHolder.onBindData.
                    val listener = getListener() as BannerClickListener?
                    listener?.onBannerEvent(it, it.pos, false)
                }
            }
        })
    }

    override fun onVisible() {
        super.onVisible()
        // same callback as a click, flagged as shown instead of clicked
        val listener = getListener() as BannerClickListener?
        listener?.onBannerEvent(getData(), getData().pos, true)
    }

    companion object{
        val layoutId = R.layout.layout_simple_banner
    }
}
