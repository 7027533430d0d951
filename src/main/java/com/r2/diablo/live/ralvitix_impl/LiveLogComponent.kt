/*
 * Holds the process-wide logging state. init stores the enabled flag and the config list, then
 * builds one LogStat per config, keyed by its alias. Lookups by alias return null before init or
 * for an alias with no config. The single instance comes from getInstance through a holder object,
 * and LogStat reads its intervals back through it. A two-thread pool is built the first time it is
 * requested.
 */
package com.r2.diablo.live.ralvitix_impl

import android.content.Context
import java.util.Hashtable
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class LiveLogComponent {
    private var enabled: Boolean = false
    /**
     * Hashtable locks each access, so lookups from pool threads see the stats that init stored.
     */
    private val statsByAlias = Hashtable<LogAlias, LogStat>()
    private var liveLogConfigs: List<LiveLogConfig>? = null
    /**
     * The pool has two fixed threads and an unbounded queue, so extra tasks wait instead of being
     * rejected.
     */
    private val logExecutor by lazy {
        // step.1 多少线程 合适?
        ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
    }

    fun init(context: Context, liveLogConfigs: List<LiveLogConfig>, enabled: Boolean) {
        this.enabled = enabled
        this.liveLogConfigs = liveLogConfigs
        liveLogConfigs.forEach {
            val stat = LogStat(context, it)
            // With duplicate aliases the map keeps the last config's stat, while getConfig's find
            // returns the first match; a second init adds entries without clearing old ones.
            statsByAlias[it.logAlias] = stat
        }
    }

    fun getStat(logAlias: LogAlias): LogStat? {
        return statsByAlias[logAlias]
    }

    fun getConfig(logAlias: LogAlias): LiveLogConfig? {
        return liveLogConfigs?.find {
            it.logAlias == logAlias
        }
    }

    /** The log that writes the items of the alias, once init has configured it. */
    fun getWriter(logAlias: LogAlias): LogStat? = getStat(logAlias)

    fun getLiveLogConfig(logAlias: LogAlias): LiveLogConfig? = getConfig(logAlias)

    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Both getters return the same lazily built pool.
     */
    fun getExecutor(): Executor {
        return getLogExecutor()
    }

    fun getLogExecutor(): Executor {
        return logExecutor
    }

    private object SingletonHolder {
        private val instance = LiveLogComponent()
        fun getInstance() = instance
    }

    companion object {
        @JvmStatic
        fun getInstance() = SingletonHolder.getInstance()
    }
}
