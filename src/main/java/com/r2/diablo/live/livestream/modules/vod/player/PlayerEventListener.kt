package com.r2.diablo.live.livestream.modules.vod.player

/** What the shared [VodPlayer] tells its listeners; each method does nothing unless overridden. */
interface PlayerEventListener {
    fun onPrepared() {}

    fun onStart() {}

    fun onPause() {}

    fun onCompletion() {}

    /** what 3: the first frame is rendered. */
    fun onInfo(what: Long, extra: Long, obj: Any?) {}

    fun onError(what: Int, extra: Int) {}
}
