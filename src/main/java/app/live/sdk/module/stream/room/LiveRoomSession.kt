package app.live.sdk.module.stream.room

import com.r2.diablo.live.livestream.entity.interact.RoomInteractInfo
import com.r2.diablo.live.livestream.utils.LiveRoomHelper

/** The room now open: its latest interaction info, as the room's view model holds it. */
class LiveRoomSession private constructor() {

    companion object {
        private val INSTANCE = LiveRoomSession()

        @JvmStatic
        fun getInstance(): LiveRoomSession = INSTANCE
    }

    /** The room's interaction info last loaded; null when no room is open. */
    val interactInfoLiveData: RoomInteractInfo?
        get() = LiveRoomHelper.getLiveRoomViewModel()?.interactInfoLiveData?.value
}
