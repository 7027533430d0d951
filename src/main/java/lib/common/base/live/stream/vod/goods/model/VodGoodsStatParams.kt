package lib.common.base.live.stream.vod.goods.model

/** Where a goods card of the vod page was shown: the video, anchor, room and live it came from, and the task it counts for. */
data class VodGoodsStatParams(
    var shortVideoId: String? = null,
    var anchorId: String? = null,
    var liveRoomId: String? = null,
    var liveId: String? = null,
    var taskId: String? = null
)
