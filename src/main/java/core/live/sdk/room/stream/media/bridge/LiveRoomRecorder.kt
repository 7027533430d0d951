package core.live.sdk.room.stream.media.bridge

import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder

/** Records how long a live (by live id and scene) was watched: from start to stop, logged on stop. */
object LiveRoomRecorder {

    private val startTimes = HashMap<String, Long>()

    @JvmStatic
    fun start(liveId: String, scene: String) {
        startTimes["$scene:$liveId"] = System.currentTimeMillis()
    }

    /** Returns the watched time in ms, or -1 when that live was not started. */
    @JvmStatic
    fun stop(liveId: String, scene: String): Long {
        val start = startTimes.remove("$scene:$liveId") ?: return -1L
        val duration = (System.currentTimeMillis() - start).coerceAtLeast(0L)
        LiveLogBuilder.create("live_watch_duration")
                .put("k1", liveId)
                .put("k2", scene)
                .put("k3", duration)
                .commitInBackground()
        return duration
    }
}
