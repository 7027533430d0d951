/*
 * When invoked, navigates from the framework's current activity to RouteUrls' navTargetUrl with
 * empty extras. If the adapter manager has no page navigator, nothing happens.
 */
package com.r2.diablo.live.livestream.ui.frame

import android.os.Bundle
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import lib.arch.core.live.config.route.url.RouteUrls

object OnEventAction : () -> Unit {
    override fun invoke() {
        LiveAdapterManager.getInstance().pageNavigator?.nav(
            FrameworkFacade.getInstance().environment.currentActivity,
            RouteUrls.Companion.navTargetUrl,
            Bundle.EMPTY
        )
    }
}
