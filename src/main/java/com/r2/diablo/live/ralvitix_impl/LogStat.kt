package com.r2.diablo.live.ralvitix_impl

import android.content.Context
import com.r2.diablo.arch.component.diablolog.DiabloLog
import com.r2.diablo.arch.component.diablolog.LogConfigAdapter
import com.r2.diablo.arch.component.diablolog.LogIntervalProvider
import com.r2.diablo.arch.component.diablolog.LogItem
import com.r2.diablo.arch.component.logstat.LogStatHandler
import com.r2.diablo.base.analytics.DiablobaseAnalytics
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 业务日志代理
 */
internal class LogStat(context: Context, private val logConfig: LiveLogConfig) : LogStatHandler {
    /**
     * Assigned once in init. createLogItem reads it, so that must not run before the assignment
     * finishes.
     */
    private lateinit var ralviTix: DiabloLog
    /**
     * This pool is separate from persistExecutor. Both use two threads and an unbounded queue, and
     * are built on first use.
     */
    private val uploadExecutor by lazy {
        // step.1 多少线程 合适?
        ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
    }

    private val persistExecutor by lazy {
        ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
    }

    init {
        Init@ run {
            val iConfig = LiveLogEnv(context, logConfig.logAlias)
            val logConfigAdapter = LogConfigAdapter(iConfig)

            // These intervals come from the constructor's config and stay fixed. The overrides
            // below re-read LiveLogComponent on each call.
            ralviTix = object : DiabloLog(logConfig.logAlias.value, logConfigAdapter, iConfig, logConfig.logSetting, NoOpAppenderProvider(), object : LogIntervalProvider {
                override fun highPrioritySendInterval(): Int {
                    return logConfig.highPrioritySendInterval
                }

                override fun logFlushInterval(): Int {
                    return logConfig.logFlushInterval
                }

                override fun lowPrioritySendInterval(): Int {
                    return logConfig.lowPrioritySendInterval
                }
            }) {
                override fun createLogItem(action: String): LogItem {
                    return LiveLogItem(ralviTix, action).addLt()
                }
            }

            DiablobaseAnalytics.getInstance().register(context, ralviTix)

            // Both executors are set before start is queued, so start runs with them in place.
            logConfigAdapter.setExecutor(getPersistExecutor())
            ralviTix.setExecutor(getUploadExecutor())

            // start runs on the persist pool, so the constructor may return before logging has
            // started.
            getPersistExecutor().execute {
                ralviTix.start()
            }
        }
    }

    override fun flush() {
        ralviTix.flush()
    }

    override fun highPrioritySendInterval(): Int {
        // Falls back to 30000 when no config is registered for this alias. The next two use 10000
        // and 120000.
        return LiveLogComponent.getInstance().getConfig(logConfig.logAlias)?.highPrioritySendInterval ?: 30000
    }

    override fun logFlushInterval(): Int {
        return LiveLogComponent.getInstance().getConfig(logConfig.logAlias)?.logFlushInterval ?: 10000
    }

    override fun lowPrioritySendInterval(): Int {
        return LiveLogComponent.getInstance().getConfig(logConfig.logAlias)?.lowPrioritySendInterval ?: 120000
    }

    override fun send(priority: Int) {
        ralviTix.send(priority)
    }

    fun getLiveLogItem(action: String): LiveLogItem {
        // The cast relies on createLogItem returning a LiveLogItem.
        return ralviTix.createLogItem(action) as LiveLogItem
    }

    fun getUploadExecutor(): Executor {
        return uploadExecutor
    }

    fun getPersistExecutor(): Executor {
        return persistExecutor
    }

    companion object
}
