package app.platform.modules.live.stream.utils

import com.r2.diablo.live.livestream.log.EventTracker

/** The player's statistics events, handed to the live room's tracker. */
object StatUtil {
    @JvmStatic
    fun trackEvent(event: String, spmd: String?, params: Map<String, String>?) {
        EventTracker.report(event, spmd, null, null, params)
    }
}
