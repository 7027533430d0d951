package com.gallafen.mall.live

import com.gallafen.mall.live.adapter.LiveBizLoginAdapter
import com.gallafen.mall.live.adapter.LiveBizPermissionAdapter
import com.gallafen.mall.live.adapter.LiveBizShareAdapter
import com.r2.diablo.live.export.base.adapter.LiveBizAdapters
import com.r2.diablo.live.export.base.adapter.LiveLoginAdapter
import com.r2.diablo.live.export.base.adapter.LivePermissionAdapter
import com.r2.diablo.live.export.base.adapter.LiveShareAdapter
import com.r2.diablo.live.export.base.adapter.PageNavigator
import com.r2.diablo.live.export.base.adapter.ThemeConfig
import shared.jym.mall.live.adapter.LiveNavigator
import shared.jym.mall.live.adapter.LiveThemeConfig

/**
 * Supplies the app-side adapters that LiveModule passes to LiveStreamFacade.init. Every getter
 * builds a new instance on each call and caches nothing, so adapters must not depend on shared
 * instance state.
 */
class LiveBizAdapterProvider : LiveBizAdapters {

    override fun getThemeConfig(): ThemeConfig? {
        return LiveThemeConfig()
    }

    override fun getLoginAdapter(): LiveLoginAdapter? {
        return LiveBizLoginAdapter()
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

}
