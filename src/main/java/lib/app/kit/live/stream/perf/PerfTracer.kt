/*
 * Each layer keeps its own start time from elapsedRealtime. Its finish call logs the time since
 * that start as live_room_layer_load and resets the start to 0.
 */
package lib.app.kit.live.stream.perf

import android.os.SystemClock
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder

/** Times how long the live room's H5 layer and right-side component layer take to build. */
object PerfTracer {

    private var h5StartAt = 0L
    private var rightStartAt = 0L

    @JvmStatic
    fun startH5Load() {
        h5StartAt = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun finishH5Load() {
        h5StartAt = report("h5", h5StartAt)
    }

    @JvmStatic
    fun startRightLoad() {
        rightStartAt = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun finishRightLoad() {
        rightStartAt = report("right", rightStartAt)
    }

    /**
     * A start of 0 means not started or already reported, so a second finish logs nothing. It
     * always returns 0 for the caller to store.
     */
    private fun report(layer: String, startAt: Long): Long {
        if (startAt > 0L) {
            LiveLogBuilder.create("live_room_layer_load").put("k1", layer)
                    .put("k2", SystemClock.elapsedRealtime() - startAt).commitInBackground()
        }
        return 0L
    }
}
