package com.gallafen.mall.ui.banner

import com.gallafen.mall.ui.banner.model.CommonBannerInfo

/** Told of a banner page's exposure (isExposure true) or click (false). */
interface CommonBannerListener {
    fun onBannerEvent(info: CommonBannerInfo?, isExposure: Boolean)
}
