/* Stand-in for the maker's launch library (superlaunch): named thread pools. */
package com.norrirel.superlaunch.executor

import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object ThreadPools {
    private fun factory(name: String): ThreadFactory {
        val count = AtomicInteger()
        return ThreadFactory { r -> Thread(r, "$name-${count.incrementAndGet()}").apply { isDaemon = true } }
    }

    @JvmStatic
    fun newThreadPool(name: String, core: Int, max: Int, keepAliveSeconds: Int): ExecutorService =
        ThreadPoolExecutor(core, maxOf(core, max), keepAliveSeconds.toLong(), TimeUnit.SECONDS, LinkedBlockingQueue(), factory(name))

    @JvmStatic
    fun createThreadPool(name: String, core: Int, max: Int, keepAliveSeconds: Int, queue: BlockingQueue<Runnable>?): ExecutorService =
        ThreadPoolExecutor(core, maxOf(core, max), keepAliveSeconds.toLong(), TimeUnit.SECONDS, queue ?: LinkedBlockingQueue(), factory(name))

    @JvmStatic
    fun newScheduledThreadPool(name: String): ScheduledExecutorService = Executors.newScheduledThreadPool(1, factory(name))
}
