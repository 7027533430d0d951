package core.live.sdk.room.stream.stat

import android.os.SystemClock
import com.r2.diablo.live.livestream.log.EventTracker
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder

/**
 * The live room's loading track: when the player was set up, the engine started, the loading
 * view showed and hid, the goods request went out, and which interactive entrances were shown.
 * The player's ready time is logged against the engine's start.
 */
object LiveTrackStat {

    /** Whether the room is loading its live from a known live id (the loading view shows meanwhile). */
    @JvmStatic
    var isLoading: Boolean = false

    private var playerInitAt = 0L
    private var engineStartAt = 0L
    private var loadingShownAt = 0L
    private var goodsRequestAt = 0L
    private val shownEntrances = HashSet<String>()

    @JvmStatic
    fun initPlayer() {
        playerInitAt = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun startInit() {
        engineStartAt = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun showLoadingStatus() {
        isLoading = true
        loadingShownAt = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun hideLoadingStatus() {
        if (isLoading && loadingShownAt > 0) {
            LiveLogBuilder.create("live_room_loading").put("k1", SystemClock.elapsedRealtime() - loadingShownAt).commitInBackground()
        }
        isLoading = false
        loadingShownAt = 0L
    }

    @JvmStatic
    fun startRoomGoodsRequest() {
        goodsRequestAt = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun onPlayerReady() {
        val from = if (engineStartAt > 0) engineStartAt else playerInitAt
        if (from > 0) {
            LiveLogBuilder.create("live_player_ready").put("k1", SystemClock.elapsedRealtime() - from).commitInBackground()
        }
    }

    /** Tracks one exposure of an interactive component's entrance per room. */
    @JvmStatic
    fun showEntrance(name: String?) {
        if (name.isNullOrEmpty() || !shownEntrances.add(name)) {
            return
        }
        EventTracker.trackExpose("interactive_entrance", name, null, null, null)
    }

    @JvmStatic
    fun reset() {
        isLoading = false
        playerInitAt = 0L
        engineStartAt = 0L
        loadingShownAt = 0L
        goodsRequestAt = 0L
        shownEntrances.clear()
    }
}
