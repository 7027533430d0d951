package lib.shared.core.live.stream.vod.monitor

import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.log.EventTracker

/** How long each live was watched in a scene: start marks it, stop reports the seconds since. */
object LivePlayStats {

    private val startTimes = HashMap<String, Long>()

    /** Without a live id only marks that watching may begin (nothing is timed). */
    @JvmStatic
    @JvmOverloads
    fun start(liveId: String? = null, scene: String? = null) {
        if (liveId.isNullOrEmpty()) return
        startTimes[key(liveId, scene)] = System.currentTimeMillis()
    }

    @JvmStatic
    fun stop(liveId: String, scene: String?) {
        val begin = startTimes.remove(key(liveId, scene)) ?: return
        val seconds = (System.currentTimeMillis() - begin) / 1000
        Logger.d("LivePlayStats $scene liveId=$liveId watched ${seconds}s")
        EventTracker.trackEvent("live_play_stats", scene, null, null, mapOf("live_id" to liveId, "duration" to seconds))
    }

    private fun key(liveId: String, scene: String?) = "$scene:$liveId"
}
