package core.live.sdk.room.stream.event.popup

import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import core.live.sdk.room.stream.media.popup.LiveEndPlaybackPopup

/** Shows the live room's event popups over the current activity, one of each name at a time. */
class LiveEventPopupManager private constructor() {

    private val shown = HashSet<String>()

    fun isShown(name: String): Boolean = shown.contains(name)

    fun show(popup: LiveEndPlaybackPopup) {
        val activity = FrameworkFacade.getInstance().environment.currentActivity ?: return
        if (!shown.add(popup.name)) {
            return
        }
        popup.show(activity) { shown.remove(popup.name) }
    }

    companion object {
        private val INSTANCE = LiveEventPopupManager()

        @JvmStatic
        fun getInstance(): LiveEventPopupManager = INSTANCE
    }
}
