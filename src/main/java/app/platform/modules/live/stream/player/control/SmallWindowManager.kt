package app.platform.modules.live.stream.player.control

import android.content.Context
import com.r2.diablo.live.livestream.modules.vod.player.VodPlayerManager

/**
 * The live room's floating small window. This app registers no floating player host, so a small
 * window is never opened: [showSmallWindow] answers false and the room pauses instead; dismissing
 * and restoring resume the shared player in the page.
 */
class SmallWindowManager private constructor() {

    var isShowing: Boolean = false
        private set

    fun showSmallWindow(context: Context): Boolean = false

    fun dismissSmallWindow() {
        isShowing = false
    }

    fun restoreFromSmallWindow(context: Context, resume: Boolean, landscape: Boolean) {
        isShowing = false
        if (resume) {
            VodPlayerManager.getPlayer()?.resumeToPage()
        }
    }

    companion object {
        private val INSTANCE = SmallWindowManager()

        @JvmStatic
        fun getInstance(): SmallWindowManager = INSTANCE
    }
}
