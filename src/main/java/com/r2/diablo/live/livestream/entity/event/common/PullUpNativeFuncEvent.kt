/*
 * Requires funcName; expandParams is optional, mutable and starts as null when omitted.
 */
package com.r2.diablo.live.livestream.entity.event.common

import com.r2.diablo.base.eventbus.core.LiveEvent

class PullUpNativeFuncEvent(
    val funcName: String,
    var expandParams: Map<String, String>? = null
) : LiveEvent
