package com.r2.diablo.live.livestream.modules.vod.player

import android.content.Context

/**
 * Holds the one [VodPlayer] that the vod list and the live room share.
 */
object VodPlayerManager {

    private var current: VodPlayer? = null

    /** The shared player, or null before the first [createPlayer]. */
    fun getPlayer(): VodPlayer? = current

    fun player(): VodPlayer? = current

    fun getCurrentPlayer(): VodPlayer? = current

    /** Releases the shared player and makes a new one for [bizType]. */
    fun createPlayer(context: Context, bizType: String) {
        current?.release()
        current = VodPlayer(context, bizType)
    }
}
