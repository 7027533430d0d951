/*
 * Runnable singleton that reads the current watch time and, only when it is non-zero, passes it as
 * a string to the page navigator's navigate call.
 */
package com.r2.diablo.live.livestream.modules.video.cover

import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.livestream.context.LiveInteractManager

object WatchTimeReporter : Runnable {
    override fun run() {
        val currentWatchTime = LiveInteractManager.getInstance().getCurrentWatchTime()
        if (currentWatchTime == 0L) {
            return
        }
        LiveAdapterManager.getInstance().getPageNavigator()?.navigate(currentWatchTime.toString())
    }
}
