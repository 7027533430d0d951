package core.live.sdk.room.stream.stat

import android.os.SystemClock

/**
 * Times the start of a room's video: from the engine's start to the first rendered frame.
 * [engineTime] is engine start to the player's start ([onPlayerStart]), [playerTime] the player's
 * start to the first frame, [renderTime] the whole span.
 */
class VideoTimeStatistics private constructor() {

    private var startAt = 0L
    private var playerStartAt = 0L
    private var stopAt = 0L

    val renderTime: Long get() = if (startAt > 0 && stopAt >= startAt) stopAt - startAt else 0L
    val engineTime: Long get() = if (startAt > 0 && playerStartAt >= startAt) playerStartAt - startAt else renderTime
    val playerTime: Long get() = if (playerStartAt > 0 && stopAt >= playerStartAt) stopAt - playerStartAt else 0L

    fun reset() {
        startAt = 0L
        playerStartAt = 0L
        stopAt = 0L
    }

    fun start() {
        reset()
        startAt = SystemClock.elapsedRealtime()
    }

    fun onPlayerStart() {
        if (startAt > 0 && playerStartAt == 0L) {
            playerStartAt = SystemClock.elapsedRealtime()
        }
    }

    fun stop() {
        if (startAt > 0 && stopAt == 0L) {
            stopAt = SystemClock.elapsedRealtime()
        }
    }

    companion object {
        private val INSTANCE = VideoTimeStatistics()

        @JvmStatic
        fun getInstance(): VideoTimeStatistics = INSTANCE
    }
}
