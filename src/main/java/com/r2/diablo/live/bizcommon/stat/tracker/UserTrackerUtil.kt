package com.r2.diablo.live.bizcommon.stat.tracker

import com.r2.diablo.live.livestream.log.EventTracker

/** Click and exposure statistics of a live card: the card name, the item type and extra params, as live logs. */
object UserTrackerUtil {
    @JvmStatic
    @JvmOverloads
    fun clickTracker(cardName: String?, type: String? = null, extras: Map<String, *>? = null) {
        EventTracker.trackClick(cardName, itemType = type, params = extras)
    }

    @JvmStatic
    @JvmOverloads
    fun exposureTracker(cardName: String?, type: String? = null, extras: Map<String, *>? = null) {
        EventTracker.trackExpose(cardName, itemType = type, params = extras)
    }
}
