/*
 * Sends play-success and play-fail events to the tracker, queueing reports made while idle and
 * sending them once activated. Each report is a singleton Runnable, so repeated reports queue
 * repeatedly and each fires, in arrival order.
 */
package com.r2.diablo.live.livestream.modules.vod.statistics

import com.r2.diablo.live.livestream.log.EventTracker

class VodPlayerActionCollect {

    /**
     * Starts IDLE, so reports before activate() are queued; in STOP both report methods return
     * without queueing or sending.
     */
    private var state = ActionState.IDLE

    // Reports queued until the collector becomes active
    private val pendingActions: MutableList<Runnable> = mutableListOf()

    fun activate() {
        state = ActionState.ACTIVE
        // Runs queued reports in arrival order, then empties the list so a later activate() cannot
        // send them twice.
        if (pendingActions.isNotEmpty()) {
            pendingActions.forEach {
                it.run()
            }
            pendingActions.clear()
        }
    }

    fun reportPlayFail() {
        if (state == ActionState.STOP) {
            return
        }
        if (state == ActionState.ACTIVE) {
            PlayFailReporter.run()
        } else {
            pendingActions += PlayFailReporter
        }
    }

    fun reportPlaySuccess() {
        if (state == ActionState.STOP) {
            return
        }
        if (state == ActionState.ACTIVE) {
            PlaySuccessReporter.run()
        } else {
            pendingActions += PlaySuccessReporter
        }
    }

    fun reset() {
        // Unlike activate(), any queued reports are discarded unsent.
        state = ActionState.ACTIVE
        pendingActions.clear()
    }

    enum class ActionState {
        IDLE,
        ACTIVE,
        STOP,
        ;
    }

    private object PlayFailReporter : Runnable {
        override fun run() {
            // The fail event builds params with isLive = true and is tracked as live_play, while
            // the success event uses default params and video_play.
            val args = VodStatsHelper.buildParams(isLive = true)
            args["status"] = "play_fail"
            EventTracker.trackEvent("video_page", "live_play", null, null, args)
        }
    }
    
    private object PlaySuccessReporter : Runnable {
        override fun run() {
            val args = VodStatsHelper.buildParams()
            args["status"] = "play_success"
            EventTracker.trackEvent("video_page", "video_play", null, null, args)
        }
    }

}
