package app.live.sdk.core.stream.manager

import com.r2.diablo.live.livestream.modules.vod.player.VodPlayerManager

/**
 * The live room's side of the shared player ([VodPlayerManager] holds it): [reset] stops what the
 * shared player was playing, so that a later setDataSource and start play the live afresh.
 */
class LiveVideoManager private constructor() {

    fun reset() {
        VodPlayerManager.getPlayer()?.release()
    }

    companion object {
        private val instance = LiveVideoManager()

        @JvmStatic
        fun getInstance(): LiveVideoManager = instance
    }
}
