/*
 * Pairs homepage anchor info with homepage live room info; either may be null.
 */
package com.r2.diablo.live.livestream.modules.home.entity

import androidx.annotation.Keep

@Keep
data class VideoAnchorInfo(
    var homepageAnchorInfo: HomepageAnchorInfo?,
    var homepageLiveRoomInfo: HomepageLiveRoomInfo?
)
