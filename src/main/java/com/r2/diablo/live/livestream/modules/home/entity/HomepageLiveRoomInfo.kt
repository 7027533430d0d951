/*
 * Mutable holder of a live room's status, title, cover, game and IDs, with every field nullable.
 */
package com.r2.diablo.live.livestream.modules.home.entity

import androidx.annotation.Keep

@Keep
data class HomepageLiveRoomInfo(
    var status: String?,
    var title: String?,
    var coverUrl: String?,
    var gameName: String?,
    var liveRoomId: Long?,
    var liveId: Long?
)
