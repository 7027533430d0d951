package core.live.sdk.room.stream.stat

import android.os.SystemClock

/** When the current room's video statistics began (the room's entry), for the stall report. */
object VideoStatsRecorder {

    @JvmStatic
    var startedAt: Long = 0L
        private set

    @JvmStatic
    fun start() {
        startedAt = SystemClock.elapsedRealtime()
    }
}
