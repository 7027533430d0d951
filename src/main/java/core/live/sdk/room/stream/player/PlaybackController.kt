package core.live.sdk.room.stream.player

import com.r2.diablo.live.livestream.modules.video.PlayerCallback
import java.lang.ref.WeakReference

/**
 * The live room's playback state: the video frame tells it when the stream plays, the room's
 * controller when the first frame is rendered. The room reads [isPlaying] to know whether its
 * detail requests may start.
 */
class PlaybackController : PlayerCallback {

    /** The room page this controller plays for. */
    interface Listener

    private var listenerRef: WeakReference<Listener>? = null

    var isPlaying: Boolean = false
        private set

    var isRendered: Boolean = false
        private set

    fun attach(listener: Listener) {
        listenerRef = WeakReference(listener)
    }

    override fun onPlaying() {
        isPlaying = true
    }

    fun onRenderStart() {
        isRendered = true
        isPlaying = true
    }

    fun release() {
        isPlaying = false
        isRendered = false
        listenerRef = null
    }
}
