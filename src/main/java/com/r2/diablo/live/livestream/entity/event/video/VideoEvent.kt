/*
 * Event carrying a play-event string; the companion defines "pause" and "resume" values.
 */
package com.r2.diablo.live.livestream.entity.event.video

import com.r2.diablo.live.livestream.entity.event.BaseLiveEventData

class VideoEvent(playEvent: String) : BaseLiveEventData<String>(playEvent) {
    companion object{
        const val PAUSE = "pause"
        const val RESUME = "resume"
    }
}
