package com.r2.diablo.live.livestream.modules.video

/** Told by the live video frame when its stream starts playing (the room's playback controller). */
interface PlayerCallback {
    fun onPlaying()
}
