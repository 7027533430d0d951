package com.r2.diablo.live.livestream.modules.vod.guide

/**
 * A guide shown over the video page, one at a time through [GuidePopupManager]: shown [getDelay]
 * ms after its turn comes, it ends (and lets the next one run) by calling [end].
 */
interface GuidePopup {
    fun getPopName(): String

    fun getDelay(): Long = 0L

    /** Its turn has come; starts it. */
    fun show() {
        start()
    }

    fun start()

    fun dismiss()

    fun end() {
        GuidePopupManager.getInstance().onEnd(this)
    }
}
