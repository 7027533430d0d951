package com.gallafen.commonlibrary.utils

import android.os.Handler
import android.os.Looper

/**
 * Thread Utils
 *
 */
class ThreadUtils {
    companion object {
        // Main Thread Handler
        var mMainHandler = Handler(Looper.getMainLooper())

        fun isMainThread(): Boolean {
            return Looper.getMainLooper() == Looper.myLooper()
        }

        /**
         * Removal matches the Runnable instance, so pass the same object that was scheduled.
         */
        fun removeTaskOnUiThread(task: Runnable) {
            mMainHandler.removeCallbacks(task)
        }

        /**
         * Runs inline when already on the main thread and is queued otherwise. The block may
         * therefore finish before or after this call returns.
         */
        fun runOnUiThread(codeBlock: () -> Unit) {
            if (isMainThread()) {
                codeBlock()
            } else {
                mMainHandler.post {
                    codeBlock()
                }
            }
        }

        fun scheduleTaskOnUiThread(delay: Long, task: Runnable) {
            mMainHandler.postDelayed(task, delay)
        }
    }
}
