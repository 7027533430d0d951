/*
 * Static helpers send work either to the main looper, through one shared Handler, or to a cached
 * thread pool that is created on first use. Task links the two: its background step runs on the
 * pool, and its result or error is handed back on the main thread.
 */
package com.gallafen.commonlibrary.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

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

        fun removeTaskOnUiThread(task: Runnable) {
            mMainHandler.removeCallbacks(task)
        }

        /**
         * Runs inline when already on the main thread, so the block may finish before this
         * returns; otherwise it is queued on the handler.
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

        /**
         * A cached pool reuses idle threads and creates new ones, with no bound, whenever all are
         * busy.
         */
        private val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }

        @JvmStatic
        fun runOnUiThread(task: Runnable) = runOnUiThread { task.run() }

        @JvmStatic
        fun post(task: Runnable) = mMainHandler.post(task)

        @JvmStatic
        fun removeCallbacks(task: Runnable) = mMainHandler.removeCallbacks(task)

        @JvmStatic
        fun mainTask(task: Runnable) = mMainHandler.post(task)

        @JvmStatic
        fun postDelayed(delay: Long, task: Runnable) = mMainHandler.postDelayed(task, delay)

        @JvmStatic
        fun execute(task: Runnable) = executor.execute(task)

        @JvmStatic
        fun asyncTask(task: Runnable) = executor.execute(task)

        /** Runs doInBackground on a worker thread, then onSuccess or onFail on the main thread. */
        @JvmStatic
        fun <T> execute(task: Task<T>) = executor.execute {
            // Catching Throwable sends errors as well as exceptions to onFail; nothing in this
            // class calls onCancel.
            try {
                val result = task.doInBackground()
                mMainHandler.post { task.onSuccess(result) }
            } catch (t: Throwable) {
                mMainHandler.post { task.onFail(t) }
            }
        }

        @JvmStatic
        fun <T> executeByIo(task: Task<T>) = execute(task)
    }

    abstract class Task<T> {
        @Throws(Throwable::class)
        abstract fun doInBackground(): T
        abstract fun onSuccess(result: T)
        abstract fun onFail(t: Throwable)
        open fun onCancel() {}
    }
}
