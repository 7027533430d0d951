/*
 * Carries a guide type string, readable as type or as inherited data; the companion defines two
 * constant values for it.
 */
package com.r2.diablo.live.livestream.entity.event.common

import com.r2.diablo.live.livestream.entity.event.BaseLiveEventData

class GuideShowEvent(val type: String) : BaseLiveEventData<String>(type) {
    companion object {
        const val EVENT_ESTIMATE_ACCOUNT = "event_estimate_account"
        const val EVENT_ACCOUNT_RECYCLE = "event_account_recycle"
    }
}
