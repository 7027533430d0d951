/*
 * Keeps one shared timer for the live room's playback: onPlayStart stamps the elapsed-realtime
 * clock, and onPlayStop turns the gap into a log event with the current live id, then clears the
 * stamp.
 */
package app.platform.modules.live.stream.monitor

import android.os.SystemClock
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder

/** Measures how long the live room's stream played: from start to stop, logged at each stop. */
class PlayMonitor private constructor() {

    private var startedAt = 0L

    val isPlaying: Boolean get() = startedAt > 0L

    fun onPlayStart() {
        // A repeated start keeps the first stamp, so the duration runs from the earliest start.
        if (startedAt == 0L) {
            startedAt = SystemClock.elapsedRealtime()
        }
    }

    fun onPlayStop() {
        if (startedAt == 0L) {
            return
        }
        val played = SystemClock.elapsedRealtime() - startedAt
        startedAt = 0L
        LiveLogBuilder.create("live_play_duration")
                .put("k1", LiveContextManager.getInstance().liveId)
                .put("k2", played)
                .commitInBackground()
    }

    companion object {
        private val INSTANCE = PlayMonitor()

        @JvmStatic
        fun getInstance(): PlayMonitor = INSTANCE
    }
}
