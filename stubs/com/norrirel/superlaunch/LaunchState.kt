/* Stand-in for the maker's launch library (superlaunch): the state of this process's launch. */
package com.norrirel.superlaunch

import android.os.SystemClock

object LaunchState {
    private val startedAt = SystemClock.uptimeMillis()

    /** Uptime (ms) at which the launch started. */
    @JvmStatic
    fun startUptime(): Long? = startedAt

    /** Whether the boot-finish stage waits for an idle main thread; this machine does not wait. */
    @JvmStatic
    fun isBootIdleDelayed(): Boolean = false
}
