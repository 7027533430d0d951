package core.live.sdk.room.stream.stat

import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder

/**
 * Counts the video's render stalls of the room; [release] logs what was counted when the room
 * is left and starts over.
 */
class VideoRenderReporter private constructor() {

    private var stallCount = 0

    fun onStall() {
        stallCount++
    }

    fun release() {
        if (stallCount > 0) {
            LiveLogBuilder.create("live_video_stall").put("k1", stallCount).commitInBackground()
        }
        stallCount = 0
    }

    companion object {
        private val INSTANCE = VideoRenderReporter()

        @JvmStatic
        fun getInstance(): VideoRenderReporter = INSTANCE
    }
}
