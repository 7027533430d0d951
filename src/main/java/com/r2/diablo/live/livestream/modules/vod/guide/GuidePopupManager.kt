/*
 * addPopup queues a guide unless one with the same name is already waiting or showing. next makes
 * the head of the queue current and shows it after its delay. The guide's end reaches onEnd, which
 * frees current and starts the next. addPopup and onEnd post their work to the main looper, so
 * their changes run one at a time.
 */
package com.r2.diablo.live.livestream.modules.vod.guide

import android.os.Handler
import android.os.Looper
import java.util.LinkedList

/**
 * Runs the video page's guides one after another, on the main thread.
 */
class GuidePopupManager private constructor() {
    private val handler = Handler(Looper.getMainLooper())
    private val queue = LinkedList<GuidePopup>()
    private var current: GuidePopup? = null

    fun addPopup(popup: GuidePopup) {
        handler.post {
            if (queue.none { it.getPopName() == popup.getPopName() } && current?.getPopName() != popup.getPopName()) {
                queue.add(popup)
                next()
            }
        }
    }

    /** Dismisses the guide on screen and drops the waiting ones. */
    fun clear() {
        // Drops pending adds, ends and delayed shows, so a guide that was added just before clear
        // never appears.
        handler.removeCallbacksAndMessages(null)
        queue.clear()
        current?.dismiss()
        current = null
    }

    internal fun onEnd(popup: GuidePopup) {
        handler.post {
            // An end from a guide that is no longer current, as after clear, is ignored.
            if (current === popup) {
                current = null
                next()
            }
        }
    }

    private fun next() {
        if (current != null) return
        val popup = queue.poll() ?: return
        current = popup
        // The check runs when the delay is up and skips the show if clear has replaced current in
        // the meantime.
        handler.postDelayed({ if (current === popup) popup.show() }, popup.getDelay())
    }

    companion object {
        private val INSTANCE = GuidePopupManager()

        @JvmStatic
        fun getInstance(): GuidePopupManager = INSTANCE
    }
}
