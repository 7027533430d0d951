/* Stand-in for the maker's launch library (superlaunch): work run once the main thread is idle. */
package com.norrirel.superlaunch.idle

import android.os.Looper

object IdleTasks {
    @JvmStatic
    fun post(name: String, task: Runnable) {
        Looper.getMainLooper().queue.addIdleHandler {
            task.run()
            false
        }
    }
}
