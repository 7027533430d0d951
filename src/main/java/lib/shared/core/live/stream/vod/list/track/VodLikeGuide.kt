package lib.shared.core.live.stream.vod.list.track

import com.r2.diablo.live.livestream.log.EventTracker

/**
 * Times how long a live item in the vod list is watched: start/report begin a stretch for a room,
 * hide ends it and reports its length, release forgets the room.
 */
class VodLikeGuide(private val fromLiveRoom: Boolean) {

    private var roomId: String? = null
    private var liveId: String? = null
    private var shownAt = 0L

    fun start(roomId: String, liveId: String) {
        this.roomId = roomId
        this.liveId = liveId
        shownAt = System.currentTimeMillis()
    }

    /** The live began to render: counts as shown from now and reports the view. */
    fun report(roomId: String, liveId: String) {
        start(roomId, liveId)
        EventTracker.trackEvent("vod_live", "show", null, null, mapOf("room_id" to roomId, "live_id" to liveId, "from_room" to fromLiveRoom))
    }

    fun hide() {
        val room = roomId ?: return
        if (shownAt == 0L) return
        val duration = System.currentTimeMillis() - shownAt
        shownAt = 0L
        EventTracker.trackEvent("vod_live", "watch", null, null, mapOf("room_id" to room, "live_id" to liveId, "duration" to duration))
    }

    fun release() {
        hide()
        roomId = null
        liveId = null
    }
}
