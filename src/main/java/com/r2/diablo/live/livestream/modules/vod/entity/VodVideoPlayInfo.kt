package com.r2.diablo.live.livestream.modules.vod.entity

import androidx.annotation.Keep

/** One quality of a video stream. */
@Keep
class VodVideoPlayInfo {
    var url: String? = null
}
