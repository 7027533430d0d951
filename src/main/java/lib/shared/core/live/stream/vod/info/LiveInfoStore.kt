package lib.shared.core.live.stream.vod.info

import androidx.lifecycle.MutableLiveData
import com.r2.diablo.live.livestream.entity.live.LiveInfo

/** The info of the live last loaded for the vod list, shared by its live items and the page. */
class LiveInfoStore private constructor() {

    companion object {
        @get:JvmName("instanceValue")
        val instance = LiveInfoStore()

        @JvmStatic
        fun getInstance(): LiveInfoStore = instance
    }

    val liveInfo = MutableLiveData<LiveInfo>()

    fun getLiveInfoData(): MutableLiveData<LiveInfo> = liveInfo
}
