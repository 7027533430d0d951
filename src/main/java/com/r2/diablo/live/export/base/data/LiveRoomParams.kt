/*
 * Mutable holder for the values used to open a live room. Every field is nullable and starts as
 * null, so callers set only the ones they have.
 */
package com.r2.diablo.live.export.base.data

class LiveRoomParams {
    var roomId: String? = null
    var liveId: String? = null
    var sceneFrom: String? = null//直播入口来源
    var goodsId: String? = null
    var scheduleId: String? = null
    var sliceId: String? = null
    // 进直播间时是否打开"插花关系流"，true打开，false不打开
    var openTalk: Boolean? = null
    var roomTitle: String? = null
    var anchorName: String? = null
    var anchorAvatar: String? = null
    var liveInfo: String? = null

    /**
     * Leaves scheduleId and liveInfo out of the text.
     */
    override fun toString(): String {
        return "LiveRoomParams(roomId=$roomId, liveId=$liveId, sceneFrom=$sceneFrom, " +
                "goodsId=$goodsId, sliceId=$sliceId, openTalk=$openTalk, roomTitle=$roomTitle, anchorName=$anchorName, " +
                "anchorAvatar=$anchorAvatar)"
    }
}
