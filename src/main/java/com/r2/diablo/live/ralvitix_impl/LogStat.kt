/*
 * Wraps one DiabloLog per alias and acts as its LogConfig, so the log reads its flush and send
 * intervals from here. Uploads go through the config's online logger, and its listener results are
 * turned into the library's UploadCallback calls. Intervals are looked up through the
 * LiveLogComponent singleton on each call, with fixed defaults when that alias has no config.
 * flush and send pass straight to the log's policy, and getLiveLogItem creates items bound to this
 * log.
 */
package com.r2.diablo.live.ralvitix_impl

import android.content.Context
import com.r2.diablo.arch.component.diablolog.DiabloLog
import com.r2.diablo.arch.component.diablolog.LogConfig
import com.r2.diablo.arch.component.diablolog.LogUploader
import com.r2.diablo.live.ralvitix_impl.exception.LiveLogException
import ralvitix.stat.UploadCallback
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 业务日志代理
 */
internal class LogStat(context: Context, private val logConfig: LiveLogConfig) : LogConfig {
    /**
     * The alias's log: it stores committed items and sends them in batches through the config's
     * online logger, at the intervals below.
     */
    private val ralviTix: DiabloLog = DiabloLog.create(context, logConfig.logAlias.value, this, object : LogUploader {
        override fun upload(logs: Collection<String>, callback: UploadCallback?) {
            val report = logConfig.getOnlineLogger()
            // With no online logger, the batch fails at once with an exception naming the alias,
            // so the callback still gets an answer.
            if (report == null) {
                callback?.onUploadFailed(LiveLogException("no log report for ${logConfig.logAlias}"))
                return
            }
            report.upload(logs, object : IAcLogReportListener {
                override fun onUploadSuccess() {
                    callback?.onUploadSuccess()
                }

                override fun onUploadFailed(e: Throwable) {
                    // A Throwable that is not an Exception, such as an Error, is wrapped so the
                    // callback still receives its cause.
                    callback?.onUploadFailed(e as? Exception ?: LiveLogException("upload failed", e))
                }
            })
        }
    })
    /**
     * The upload and persist pools are separate, and each is built on its first get.
     */
    private val uploadExecutor by lazy {
        // step.1 多少线程 合适?
        ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
    }

    private val persistExecutor by lazy {
        ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
    }

    fun flush() {
        ralviTix.policy.flush()
    }

    override fun highPrioritySendInterval(): Int {
        // The value comes from the component's current config list, not this stat's own logConfig;
        // the fallback is 30000 when the alias is absent.
        return LiveLogComponent.getInstance().getConfig(logConfig.logAlias)?.highPrioritySendInterval ?: 30000
    }

    override fun logFlushInterval(): Int {
        return LiveLogComponent.getInstance().getConfig(logConfig.logAlias)?.logFlushInterval ?: 10000
    }

    override fun lowPrioritySendInterval(): Int {
        return LiveLogComponent.getInstance().getConfig(logConfig.logAlias)?.lowPrioritySendInterval ?: 120000
    }

    fun send(priority: Int) {
        ralviTix.policy.send(priority)
    }

    fun getLiveLogItem(action: String): LiveLogItem {
        return LiveLogItem(ralviTix, action).addLt()
    }

    fun getUploadExecutor(): Executor {
        return uploadExecutor
    }

    fun getPersistExecutor(): Executor {
        return persistExecutor
    }

    companion object
}
