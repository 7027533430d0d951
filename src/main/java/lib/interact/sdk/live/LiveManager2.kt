package lib.interact.sdk.live

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame
import com.taobao.taolive.sdk.model.TBLiveDataModel
import com.taobao.taolive.sdk.model.common.VideoInfo
import lib.app.kit.live.stream.R
import java.lang.ref.WeakReference

/**
 * The live room's interaction session: started for a live (its video info and the app's key
 * pair) when the room's live info comes in, paused and resumed with the page, reset on leaving
 * or before a restart. It also builds the right-side component layer of the room.
 */
class LiveManager2 private constructor() {

    private var activityRef: WeakReference<Activity>? = null

    var videoInfo: VideoInfo? = null
        private set
    var appKey: String? = null
        private set
    var isStarted: Boolean = false
        private set
    var isPaused: Boolean = false
        private set

    fun startLive(activity: Activity?, videoInfo: VideoInfo?, appKey: String?, appSecret: String?, isAnchor: Boolean) {
        activityRef = activity?.let { WeakReference(it) }
        this.videoInfo = videoInfo
        this.appKey = appKey
        isStarted = videoInfo != null
        isPaused = false
    }

    fun pause() {
        if (isStarted) isPaused = true
    }

    fun resume() {
        isPaused = false
    }

    fun reset() {
        activityRef = null
        videoInfo = null
        appKey = null
        isStarted = false
        isPaused = false
    }

    /**
     * The right-side component layer in [container]: a frame whose list of interactive entrances
     * (R.id.interactive_right_component_recycler) is the container's own, or a new one. Null
     * without a container.
     */
    fun createFrame(context: Context, landscape: Boolean, dataModel: TBLiveDataModel?, container: ViewGroup?): BaseLiveFrame? {
        if (container == null) {
            return null
        }
        if (container.findViewById<RecyclerView>(R.id.interactive_right_component_recycler) == null) {
            val list = RecyclerView(context)
            list.id = R.id.interactive_right_component_recycler
            container.addView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        val frame = object : BaseLiveFrame(context, landscape, dataModel) {}
        frame.onCreateView2(container)
        return frame
    }

    companion object {
        private val INSTANCE = LiveManager2()

        @JvmStatic
        fun getInstance(): LiveManager2 = INSTANCE
    }
}
