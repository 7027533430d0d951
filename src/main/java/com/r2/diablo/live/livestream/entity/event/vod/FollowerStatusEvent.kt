/*
 * Follow result event: target id, success flag, optional message, add flag defaulting false.
 */
package com.r2.diablo.live.livestream.entity.event.vod

import com.r2.diablo.base.eventbus.core.LiveEvent

class FollowerStatusEvent(val id: String, val isSuccess: Boolean, val msg: String? = null, val isAddFollower: Boolean? = false) : LiveEvent
