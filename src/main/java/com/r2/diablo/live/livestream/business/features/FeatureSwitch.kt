package com.r2.diablo.live.livestream.business.features

/**
 * Which live-room functions the host app offers. This app offers all of them; a room's own
 * switches are read from LiveInteractManager.
 */
object FeatureSwitch {

    @JvmStatic
    fun getInstance(): FeatureSwitch = this

    fun isEnabled(feature: LiveFeatures): Boolean = true

    @JvmStatic
    fun isGiftFeatureOn(): Boolean = isEnabled(LiveFeatures.GIFT)

    @JvmStatic
    fun isShopFeatureOn(): Boolean = true
}
