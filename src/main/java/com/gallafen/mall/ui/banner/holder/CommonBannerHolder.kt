/*
 * Shows one banner image in a list row and reports events to the CommonBannerListener returned by
 * callback(). bindData loads the image and wires clicks, while onExposed reports exposure.
 */
package com.gallafen.mall.ui.banner.holder

import android.view.View
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.R
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.ui.banner.model.CommonBannerInfo
import com.gallafen.mall.ui.banner.CommonBannerListener

class CommonBannerHolder(itemView: View) : LogViewHolder<CommonBannerInfo>(itemView) {

    companion object {
        val layoutId = R.layout.common_banner
    }

    override fun bindData(data: CommonBannerInfo?) {
        super.bindData(data)
        val imageView = helper.getView<ImageLoadView>(R.id.bannerImg)
        ImageHelper.loadImage(imageView, data?.imgUrl)
        // A click reports with isExposure false, and nothing is sent while the bound data is null.
        imageView.setOnClickListener {
            data?.let {
                (callback() as CommonBannerListener?)?.onBannerEvent(it, false)
            }
        }
    }

    override fun onExposed() {
        // Exposure reports with isExposure true and passes getData() as is, so the listener must
        // accept a null banner.
        super.onExposed()
        (callback() as CommonBannerListener?)?.onBannerEvent(getData(), true)
    }
}
