/*
 * Supplies the live-streaming SDK with the app's implementations of its adapter interfaces, one
 * getter per capability. LiveModule hands a new instance of this provider to LiveStreamFacade.init
 * as its adapter source. Most getters build a fresh adapter object on every call, so nothing is
 * cached or shared between calls through this class. The config adapter comes from the interface
 * default, and the A/B test and track getters supply nothing.
 */
package com.gallafen.mall.live

import com.gallafen.mall.live.adapter.LiveBizLoginAdapter
import com.gallafen.mall.live.adapter.LiveBizPermissionAdapter
import com.gallafen.mall.live.adapter.LiveBizShareAdapter
import shared.diablo.sdk.live.stream.api.adapter.LiveAbTestAdapter
import shared.diablo.sdk.live.stream.api.adapter.LiveAnalyticsAdapter
import com.r2.diablo.live.export.base.adapter.LiveBizAdapters
import shared.diablo.sdk.live.stream.api.adapter.LiveCardAdapter
import shared.diablo.sdk.live.stream.api.adapter.LiveConfigAdapter
import shared.diablo.sdk.live.stream.api.adapter.LiveDataAdapter
import com.r2.diablo.live.export.base.adapter.LiveLoginAdapter
import shared.diablo.sdk.live.stream.api.adapter.LiveMessageAdapter
import com.r2.diablo.live.export.base.adapter.LivePermissionAdapter
import shared.diablo.sdk.live.stream.api.adapter.LiveRoomAdapter
import com.r2.diablo.live.export.base.adapter.LiveShareAdapter
import shared.diablo.sdk.live.stream.api.adapter.LiveTalkContract
import shared.diablo.sdk.live.stream.api.adapter.LiveTrackAdapter
import shared.diablo.sdk.live.stream.api.adapter.LiveUiAdapter
import com.r2.diablo.live.export.base.adapter.PageNavigator
import com.r2.diablo.live.export.base.adapter.ThemeConfig
import shared.jym.mall.live.adapter.LiveAnalyticsAdapterImpl
import shared.jym.mall.live.adapter.LiveCardAdapterImpl
import shared.jym.mall.live.adapter.LiveDataAdapterImpl
import shared.jym.mall.live.adapter.LiveMessageAdapterImpl
import shared.jym.mall.live.adapter.LiveNavigator
import shared.jym.mall.live.adapter.LiveRoomAdapterImpl
import shared.jym.mall.live.adapter.LiveTalkAdapter
import shared.jym.mall.live.adapter.LiveThemeConfig
import shared.jym.mall.live.adapter.LiveUiAdapterImpl

/**
 * Adapters come from two packages: the app's own com.gallafen.mall.live.adapter and the shared
 * shared.jym.mall.live.adapter. Types that are not imported are written fully qualified.
 */
class LiveBizAdapterProvider : LiveBizAdapters {
    /**
     * Keeps the default config adapter defined by LiveBizAdapters instead of supplying an
     * app-specific one.
     */
    override fun getLiveConfigAdapter(): LiveConfigAdapter {
        return super.getLiveConfigAdapter()
    }

    /**
     * LiveFollowAdapter is returned as the general LiveAdapter.
     */
    override fun getLiveAdapter(): com.r2.diablo.live.export.base.adapter.LiveAdapter? {
        return com.gallafen.mall.live.adapter.LiveFollowAdapter()
    }

    override fun getThemeConfig(): ThemeConfig? {
        return LiveThemeConfig()
    }

    override fun getLiveDataAdapter(): LiveDataAdapter? {
        return LiveDataAdapterImpl()
    }

    /**
     * Login and permission come from the app's own adapter package, while room, data, card, UI and
     * message adapters come from the shared package.
     */
    override fun getLoginAdapter(): LiveLoginAdapter? {
        return LiveBizLoginAdapter()
    }

    override fun getLiveRoomAdapter(): LiveRoomAdapter? {
        return LiveRoomAdapterImpl()
    }

    override fun getAnalyticsAdapter(): LiveAnalyticsAdapter? {
        return LiveAnalyticsAdapterImpl()
    }

    override fun getCardAdapter(): LiveCardAdapter? {
        return LiveCardAdapterImpl()
    }

    override fun getUiAdapter(): LiveUiAdapter? {
        return LiveUiAdapterImpl()
    }

    override fun getTalkAdapter(): LiveTalkContract? {
        return LiveTalkAdapter()
    }

    override fun getMessageAdapter(): LiveMessageAdapter? {
        return LiveMessageAdapterImpl()
    }

    override fun getPageNavigator(): PageNavigator? {
        return LiveNavigator()
    }

    override fun getPermissionAdapter(): LivePermissionAdapter? {
        return LiveBizPermissionAdapter()
    }

    override fun getShareAdapter(): LiveShareAdapter? {
        return LiveBizShareAdapter()
    }

    /**
     * Real-name certification uses the app's own LiveBizRealNameAdapter under the
     * RealNameCertifier type.
     */
    override fun getRealNameAdapter(): com.platform.core.live.biz.realname.adapter.RealNameCertifier? {
        return com.gallafen.mall.live.adapter.LiveBizRealNameAdapter()
    }

    /**
     * No A/B test adapter is supplied, so any caller of this getter receives null.
     */
    override fun getAbTestAdapter(): LiveAbTestAdapter? {
        return null
    }

    /**
     * No track adapter is supplied either; this getter also returns null.
     */
    override fun getTrackAdapter(): LiveTrackAdapter? {
        return null
    }


}
