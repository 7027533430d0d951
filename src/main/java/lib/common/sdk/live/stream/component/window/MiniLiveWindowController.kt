package lib.common.sdk.live.stream.component.window

import com.r2.diablo.live.export.base.data.LiveWindowViewState
import com.r2.diablo.live.livestream.context.LiveContextManager

/**
 * The small live window that stays on screen when the viewer leaves a room: which slice it shows,
 * whether it is shown, hidden or gone, and whether its player plays. The window's state is the one
 * LiveStreamFacade.getLiveWindowViewState reports.
 */
object MiniLiveWindowController {
    var sliceId: String? = null
        private set
    var sliceUrl: String? = null
        private set
    var goodsId: String? = null
        private set
    var isPlaying = false
        private set

    @JvmStatic
    fun showSliceWindow(sliceId: String?, sliceUrl: String?, goodsId: String?) {
        this.sliceId = sliceId
        this.sliceUrl = sliceUrl
        this.goodsId = goodsId
        isPlaying = true
        setState(LiveWindowViewState.SMALL)
    }

    /** Shows again a window that was hidden; a destroyed window stays gone. */
    @JvmStatic
    fun resumeShowWindow() {
        if (LiveContextManager.getInstance().getLiveWindowViewState() == LiveWindowViewState.WINDOW_HIDE) {
            setState(LiveWindowViewState.SMALL)
        }
    }

    @JvmStatic
    fun hideWindow() {
        if (LiveContextManager.getInstance().getLiveWindowViewState() == LiveWindowViewState.SMALL) {
            setState(LiveWindowViewState.WINDOW_HIDE)
        }
    }

    /** Closes the slice window; with keepPlayer its player goes on playing for the page that takes it over. */
    @JvmStatic
    fun destroySliceWindow(keepPlayer: Boolean) {
        sliceId = null
        sliceUrl = null
        goodsId = null
        if (!keepPlayer) {
            isPlaying = false
        }
        setState(LiveWindowViewState.DESTROY)
    }

    @JvmStatic
    fun destroy() = destroySliceWindow(false)

    @JvmStatic
    fun pauseWindowPlay() {
        isPlaying = false
    }

    @JvmStatic
    fun resumeWindowPlay() {
        if (LiveContextManager.getInstance().getLiveWindowViewState() == LiveWindowViewState.SMALL) {
            isPlaying = true
        }
    }

    private fun setState(state: LiveWindowViewState) {
        LiveContextManager.getInstance().setLiveWindowViewState(state)
    }
}
