package com.r2.diablo.live.livestream.ui.frame

import android.os.Bundle
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import lib.arch.core.live.adapter.api.manager.LiveAdapterManager
import lib.arch.core.live.config.route.url.RouteUrls

/**
 * Opens navTargetUrl from the current activity with no extras. It does nothing when no nav adapter
 * is set.
 */
object OnEventAction : () -> Unit {
    override fun invoke() {
        LiveAdapterManager.getInstance().navAdapter?.nav(
            FrameworkFacade.getInstance().environment.currentActivity,
            RouteUrls.Companion.navTargetUrl,
            Bundle.EMPTY
        )
    }
}
