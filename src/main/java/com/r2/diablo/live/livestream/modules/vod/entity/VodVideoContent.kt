package com.r2.diablo.live.livestream.modules.vod.entity

import androidx.annotation.Keep
import com.r2.diablo.live.livestream.entity.interact.LiveGoodsInfo

/** A replay video of the vod list: the video, its anchor and room, the goods shown with it. */
@Keep
class VodVideoContent {
    var videoInfo: VodVideoInfo? = null

    var anchorInfo: AnchorInfo? = null

    var roomId: Long? = null

    var liveId: Long? = null

    /** Null until the detail is loaded, so a null tells the detail is still to be fetched. */
    var isLike: Boolean? = null

    var isSubscribed: Boolean? = null

    var goodsInfoList: List<LiveGoodsInfo>? = null

    /** Set once the goods list was fetched, empty or not. */
    var updateGoodsList: Boolean = false

    val videoContentId: String?
        get() = videoInfo?.contentId

    val anchorId: Long?
        get() = anchorInfo?.anchorId

    /** The url of the 720p stream, the one the player plays. */
    val videoUrl720P: String?
        get() = videoInfo?.videoPlayInfo?.get("720p")?.url
}
