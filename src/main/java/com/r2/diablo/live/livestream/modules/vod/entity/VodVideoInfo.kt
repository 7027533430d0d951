package com.r2.diablo.live.livestream.modules.vod.entity

import androidx.annotation.Keep

/** The video of a replay: its id, texts, static cover and the stream of each quality. */
@Keep
class VodVideoInfo {
    var contentId: String? = null

    var title: String? = null

    var subtitle: String? = null

    var remark: String? = null

    var coverStaticUrl: String? = null

    var coverStaticWidth: Int? = null

    var coverStaticHeight: Int? = null

    var streamStatus: String? = null

    /** The streams by quality, such as "720p". */
    var videoPlayInfo: Map<String, VodVideoPlayInfo>? = null

    var likeCount: Int? = null

    var shareCount: Int? = null

    var shareUrl: String? = null
}
