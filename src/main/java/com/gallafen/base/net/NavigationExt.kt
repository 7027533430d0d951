/*
 * Sends a back press to the framework's current activity, returning true only when one exists and
 * isn't finishing; any exception yields false.
 */
package com.gallafen.base.net

import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade

fun goBack(): Boolean {
    try {
        val activity = FrameworkFacade.getInstance()?.environment?.currentActivity
        if (activity != null && !activity.isFinishing) {
            activity.onBackPressed()
            return true
        }
    } catch (e: Exception) {
        // 返回失败时忽略异常
    }
    return false
}
