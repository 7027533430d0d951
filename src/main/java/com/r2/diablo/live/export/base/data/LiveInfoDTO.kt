/*
 * Mutable holder for one live broadcast: anchor, title, counters, covers, status strings, stream
 * and replay URLs, and times. Reference fields stay null until set.
 */
package com.r2.diablo.live.export.base.data

import androidx.annotation.Keep

@Keep
class LiveInfoDTO {
    var id: Long? = null
    var anchorInfo: LiveAnchorInfoDTO? = null
    var title: String? = null
    var landScape: Boolean = false
    /**
     * Counts default to zero rather than null, so they can be read without a null check.
     */
    var onlineNum: Long = 0
    var visitNum: Long = 0
    var cover169: String? = null
    var cover916: String? = null
    var liveStatus: String? = null
    var streamStatus: String? = null
    var url: String? = null
    var hlsUrl: String? = null
    var rtcUrl: String? = null
    var artpUrl: String? = null
    var replayUrl: String? = null
    var introduction: String? = null
    var timePlayUrl: String? = null
    var previewVideoUrl: String? = null
    var startTime: Long? = null
    var endTime: Long? = null
    var appointmentTime: Long? = null
}
