package app.live.sdk.module.common.stat.track

import com.r2.diablo.live.livestream.log.EventTracker

/** Tracking in the form some live frames call; hands on to the live module's [EventTracker]. */
object UTHelper {

    @JvmStatic
    fun trackEvent(cardName: String?, spmd: String?, btnName: String?, params: Map<String, *>?) {
        EventTracker.trackEvent(cardName, spmd, btnName, null, params)
    }
}
