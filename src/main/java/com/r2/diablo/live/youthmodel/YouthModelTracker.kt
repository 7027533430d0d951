package com.r2.diablo.live.youthmodel

import com.r2.diablo.live.livestream.log.EventTracker

/**
 * Live logs of the youth model page and its intercept dialog.
 */
object YouthModelTracker {
    private const val PAGE = "youth_model"
    private const val DIALOG = "youth_model_intercept"

    fun trackModifyPswClick() = EventTracker.trackClick(PAGE, btnName = "modify_psw")

    /** The state being switched to. */
    fun trackEnableChange(enable: Boolean) = EventTracker.trackClick(PAGE, btnName = if (enable) "open" else "close")

    fun trackForeground() = EventTracker.trackExpose(PAGE)

    fun trackBackground() = EventTracker.track(PAGE, btnName = "background")

    fun trackShowInterceptDialog() = EventTracker.trackExpose(DIALOG)

    fun trackClickCloseButton(step: Int) = EventTracker.trackClick(DIALOG, btnName = "close", params = mapOf("step" to step))
}
