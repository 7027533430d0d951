/*
 * Turns a live id into playable live info and pushes it out through three LiveData fields.
 * initEngine first posts status 0. It then reuses the room detail already held by
 * LiveInteractManager when that detail is for the same live. Otherwise refresh asks the repository
 * on the main scope. onRoomDetail maps the detail, and every failure path posts status 2. All
 * writes go through post, so the singleton's LiveData can be fed from any thread, while observers
 * always receive the values on the main thread.
 */
package core.live.sdk.room.stream.media.status

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.livestream.context.LiveInteractManager
import com.r2.diablo.live.livestream.entity.live.LiveInfo
import com.r2.diablo.live.livestream.entity.live.TbLiveStatus
import com.r2.diablo.live.livestream.entity.room.RoomDetail
import com.r2.diablo.live.livestream.ui.repository.LiveRoomRepository
import com.taobao.mediaplay.model.MediaLiveInfo
import com.taobao.mediaplay.model.QualityLiveItem
import com.taobao.taolive.sdk.model.TBLiveDataModel
import com.taobao.taolive.sdk.model.common.VideoInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The live engine of the room: for a live id it takes the room's detail (the one the room loaded,
 * or a new request for the room id in [LiveContextManager]) and turns its live part into the
 * playable [LiveInfo] (stream urls, room status "0" preview / "1" living / "2" ended or replay).
 * Its state goes out as [TbLiveStatus]: 0 initialising, 1 ready, 2 failed.
 */
class TbLiveStatusManager private constructor() {

    private val statusData = MutableLiveData<TbLiveStatus>()
    private val infoData = MutableLiveData<LiveInfo>()
    private val dataModelData = MutableLiveData<TBLiveDataModel>()
    private val scope = MainScope()
    private val repository by lazy { LiveRoomRepository() }

    val liveStatus: LiveData<TbLiveStatus> get() = statusData
    @get:JvmName("liveInfoData")
    val liveInfoLiveData: LiveData<LiveInfo> get() = infoData
    val liveDataModelLiveData: LiveData<TBLiveDataModel> get() = dataModelData

    fun getLiveStatusLiveData(): LiveData<TbLiveStatus> = statusData
    fun getLiveInfoLiveData(): LiveData<LiveInfo> = infoData

    fun initEngine(liveId: String?) {
        // A null or empty id posts nothing, so the status LiveData keeps whatever value it last
        // held.
        if (liveId.isNullOrEmpty()) {
            return
        }
        post(statusData, TbLiveStatus(liveId, 0))
        // The held detail is reused only when its live id, turned to a string, equals the
        // requested one (id 123 matches "123"); this saves a network request.
        val detail = LiveInteractManager.getInstance().roomDetail
        if (detail?.liveInfo?.id?.toString() == liveId) {
            onRoomDetail(liveId, detail)
            return
        }
        refresh(liveId)
    }

    /** Asks the backend for the room's detail again and posts the live's fresh info (or status 2). */
    fun refresh(liveId: String) {
        val roomId = LiveContextManager.getInstance().roomId
        // An empty room id, or "0", counts as having no room, so status 2 is posted at once and no
        // request is made.
        if (roomId.isNullOrEmpty() || roomId == "0") {
            post(statusData, TbLiveStatus(liveId, 2))
            return
        }
        scope.launch(Dispatchers.Main) {
            try {
                // Each emitted result is checked on its own: null data, or data for a different
                // live, posts status 2 instead of info.
                repository.getRoomDetail(roomId).collect { result ->
                    val data = result.data
                    if (data?.liveInfo?.id?.toString() == liveId) {
                        onRoomDetail(liveId, data)
                    } else {
                        post(statusData, TbLiveStatus(liveId, 2))
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown while requesting or mapping is logged and turned into
                // status 2, so observers are not left waiting at 0.
                Logger.error(e)
                post(statusData, TbLiveStatus(liveId, 2))
            }
        }
    }

    private fun onRoomDetail(liveId: String, detail: RoomDetail) {
        // A detail without a live part returns silently, and the status stays at 0.
        val live = detail.liveInfo ?: return
        val info = LiveInfo()
        info.liveId = liveId
        // For example, "COMING_SOON" maps to "0" and "LIVING" to "1"; any other value, null
        // included, maps to "2".
        info.roomStatus = when (detail.roomStatus) {
            "LIVING" -> "1"
            "LIVE_PREVIEWING", "COMING_SOON" -> "0"
            else -> "2"
        }
        info.streamStatus = if (info.roomStatus == "1") "1" else "0"
        info.replayUrl = live.replayUrl
        info.tidbitsUrl = live.previewVideoUrl
        // A single quality item labelled "md" carries the flv, hls and artp urls together.
        info.liveUrlList = arrayListOf(QualityLiveItem().apply {
            flvUrl = live.url
            hlsUrl = live.hlsUrl
            artpUrl = live.artpUrl
            definition = "md"
        })
        info.videoInfo = VideoInfo().apply {
            this.liveId = liveId
            topic = live.title
            viewCount = live.visitNum
            joinCount = live.onlineNum
        }
        // The data model and info are posted before status 1; on the main thread each setValue
        // delivers at once, so a status observer can already read the new info.
        post(dataModelData, TBLiveDataModel().apply { mVideoInfo = info.videoInfo })
        post(infoData, info)
        post(statusData, TbLiveStatus(liveId, 1))
    }

    private fun <T> post(data: MutableLiveData<T>, value: T) {
        // On the main thread the value is set and delivered right away; from other threads
        // postValue hands it to the main thread later.
        if (Looper.myLooper() == Looper.getMainLooper()) data.value = value else data.postValue(value)
    }

    companion object {
        /** The live's info as the player takes it (a [LiveInfo] already is one). */
        @JvmStatic
        fun toMediaLiveInfo(info: LiveInfo): MediaLiveInfo = info

        private val INSTANCE = TbLiveStatusManager()

        @JvmStatic
        fun getInstance(): TbLiveStatusManager = INSTANCE
    }
}
