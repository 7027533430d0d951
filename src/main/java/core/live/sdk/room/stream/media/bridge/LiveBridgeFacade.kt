package core.live.sdk.room.stream.media.bridge

/**
 * Ties the open live room to the app's bridge: the room, live and slice ids it was opened with,
 * and whether the page is in front.
 */
class LiveBridgeFacade private constructor() {

    var roomId: String? = null
        private set
    var liveId: String? = null
        private set
    var sliceId: String? = null
        private set
    var isPaused: Boolean = false
        private set

    fun initRoom(roomId: String?, liveId: String?, sliceId: String?) {
        this.roomId = roomId
        this.liveId = liveId
        this.sliceId = sliceId
        this.isPaused = false
    }

    fun pause() {
        isPaused = true
    }

    fun resume() {
        isPaused = false
    }

    fun release() {
        roomId = null
        liveId = null
        sliceId = null
        isPaused = false
    }

    companion object {
        private val INSTANCE = LiveBridgeFacade()

        @JvmStatic
        fun getInstance(): LiveBridgeFacade = INSTANCE
    }
}
