package com.gallafen.mall.usercenter.listener

import com.gallafen.mall.usercenter.model.SimpleBannerInfo

/** Told when a banner of the "mine" page is shown (isImpress) or tapped; pos is its index in the list. */
interface BannerClickListener {
    fun onBannerEvent(info: SimpleBannerInfo, pos: Int, isImpress: Boolean)
}
