/*
 * Bundles the search bar, banners, shortcuts, announcements, game area, atmosphere, service and
 * security sections into one mutable data holder.
 */
package com.gallafen.mall.main3.bean

import androidx.annotation.Keep
import com.gallafen.mall.ui.banner.model.CommonBannerInfo

/**
 * Every property defaults to null, so any section may be absent.
 */
@Keep
data class MainConfig(var searchBar: SearchBar? = null, var gameArea: GameArea? = null, var atmosphere: HomeAtmosphere? = null, var bannerList: List<CommonBannerInfo>? = null, var kingKongList: List<ItemBean>? = null, var shortcutList: List<Shortcut>? = null, var announce: List<ItemBean>? = null, var serviceArea: BuyWithConfidenceArea? = null, var securityArea: SecurityArea? = null)
