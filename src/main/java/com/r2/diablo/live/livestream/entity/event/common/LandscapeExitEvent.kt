/*
 * Carries a Runnable, reachable as action or as the inherited data property.
 */
package com.r2.diablo.live.livestream.entity.event.common

import com.r2.diablo.live.livestream.entity.event.BaseLiveEventData

class LandscapeExitEvent(val action: Runnable) : BaseLiveEventData<Runnable>(action)
