/*
 * start() registers two forever-observers on the live status manager's data, and destroy() must
 * remove them. handleError() counts a retry and calls refreshStreamInfo(), which sets waiting and
 * asks the manager to refresh. The first matching answer, fresh info or a failed status for the
 * current live id, clears waiting and settles that round. onRenderStart() resets the count, so
 * only errors with no frame between them add up.
 */
package app.platform.modules.live.stream.player.control

import android.content.Context
import androidx.lifecycle.Observer
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.livestream.entity.live.LiveInfo
import com.r2.diablo.live.livestream.entity.live.TbLiveStatus
import core.live.sdk.room.stream.media.status.TbLiveStatusManager

/**
 * Recovers the live room's stream after player errors: each error asks the engine for the live's
 * stream info again and hands the fresh info to the frame ([Callback.onStreamInfo]); an ended live
 * without replay goes to [Callback.onLiveEnd]. After [MAX_RETRIES] errors without a rendered frame,
 * or when the refresh fails, the error goes to [Callback.onPlayError].
 */
class PlayDegrader {

    interface Callback {
        fun onStreamInfo(info: LiveInfo?)
        fun onLiveEnd()
        fun onPlayError(what: Int, extra: Int)
    }

    private var callback: Callback? = null
    private var retries = 0
    private var waiting = false
    private var lastWhat = 0
    private var lastExtra = 0

    private val infoObserver = Observer<LiveInfo> { info ->
        if (!waiting || info == null || info.liveId != LiveContextManager.getInstance().liveId) {
            return@Observer
        }
        waiting = false
        if ("2" == info.roomStatus && info.replayUrl.isNullOrEmpty()) {
            callback?.onLiveEnd()
        } else {
            callback?.onStreamInfo(info)
        }
    }

    private val statusObserver = Observer<TbLiveStatus> { status ->
        if (waiting && status != null && status.status == 2 && status.liveId == LiveContextManager.getInstance().liveId) {
            waiting = false
            callback?.onPlayError(lastWhat, lastExtra)
        }
    }

    fun start(context: Context, callback: Callback) {
        this.callback = callback
        retries = 0
        TbLiveStatusManager.getInstance().liveInfoLiveData.observeForever(infoObserver)
        TbLiveStatusManager.getInstance().liveStatus.observeForever(statusObserver)
    }

    fun handleError(what: Int, extra: Int) {
        lastWhat = what
        lastExtra = extra
        // With MAX_RETRIES at 3, errors one to three each trigger a refresh, and a fourth with no
        // rendered frame in between goes to onPlayError.
        if (retries >= MAX_RETRIES) {
            Logger.warn("PlayDegrader gives up after $retries retries, what=$what extra=$extra")
            callback?.onPlayError(what, extra)
            return
        }
        retries++
        refreshStreamInfo()
    }

    fun refreshStreamInfo() {
        val liveId = LiveContextManager.getInstance().liveId
        // With no live id there is nothing to refresh, so the stored error goes out at once.
        if (liveId.isNullOrEmpty()) {
            callback?.onPlayError(lastWhat, lastExtra)
            return
        }
        waiting = true
        TbLiveStatusManager.getInstance().refresh(liveId)
    }

    fun onRenderStart() {
        retries = 0
    }

    fun destroy() {
        waiting = false
        callback = null
        TbLiveStatusManager.getInstance().liveInfoLiveData.removeObserver(infoObserver)
        TbLiveStatusManager.getInstance().liveStatus.removeObserver(statusObserver)
    }

    companion object {
        const val MAX_RETRIES = 3
    }
}
