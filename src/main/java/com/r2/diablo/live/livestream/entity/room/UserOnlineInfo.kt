package com.r2.diablo.live.livestream.entity.room

import androidx.annotation.Keep

/** The answer to a viewer's online report: the number of viewers the room counts now. */
@Keep
class UserOnlineInfo {
    var onlineCount: Long? = null
}
