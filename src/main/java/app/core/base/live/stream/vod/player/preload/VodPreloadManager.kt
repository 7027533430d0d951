package app.core.base.live.stream.vod.player.preload

import android.content.Context
import com.r2.diablo.arch.library.base.log.Logger

/**
 * Which vod videos to fetch ahead: the page asks for the items after the one shown, and the ones
 * left behind when the page settles are dropped. [preloader] is null until [init].
 */
object VodPreloadManager {

    var preloader: Preloader? = null
        private set

    @JvmStatic
    fun init(context: Context, preloadSize: Int, cacheSize: Long) {
        if (preloader == null) {
            preloader = Preloader(preloadSize, cacheSize)
        }
    }

    class Preloader(val preloadSize: Int, val cacheSize: Long) {

        /** Index in the list -> url, for the videos asked for and not yet dropped. */
        val queued = sortedMapOf<Int, String>()

        var dragging = false
            private set

        fun preload(url: String, index: Int) {
            queued[index] = url
            Logger.d("VodPreloadManager preload $index $url")
        }

        fun onPageDragging(position: Int, isBackward: Boolean) {
            dragging = true
        }

        /** The page came to rest on position: what lies behind it (or ahead, going backward) is dropped. */
        fun onPageSettled(position: Int, isBackward: Boolean) {
            dragging = false
            val iterator = queued.keys.iterator()
            while (iterator.hasNext()) {
                val index = iterator.next()
                if (if (isBackward) index > position + 2 else index < position) {
                    iterator.remove()
                }
            }
        }
    }
}
