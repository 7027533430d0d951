package com.r2.diablo.live.ralvitix_impl

/**
 * How the logs of one alias are kept and sent: the report that uploads them, the listener that
 * fills their common params, and the flush and send intervals (ms).
 */
class LiveLogConfig private constructor(builder: Builder) {
    val logAlias: LogAlias = builder.logAlias
    private val report: IAcLogReport? = builder.report
    private val listener: LiveLogBuilderListener? = builder.listener
    val logFlushInterval: Int = builder.logFlushInterval
    val highPrioritySendInterval: Int = builder.highPrioritySendInterval
    val lowPrioritySendInterval: Int = builder.lowPrioritySendInterval

    /** The report that uploads this alias's logs, also at once for logs committed "now". */
    fun getOnlineLogger(): IAcLogReport? = report

    /** Runs the listener around each commit of a builder. */
    fun getLiveTransformer(): LiveLogTransformer? = listener?.let { LiveLogTransformer(it) }

    class LiveLogTransformer(private val listener: LiveLogBuilderListener) {
        fun beforeCommit(builder: LiveLogBuilder) = listener.fillParams(builder)

        fun afterCommit(builder: LiveLogBuilder) = listener.onCommit(builder)
    }

    class Builder(internal val logAlias: LogAlias, internal val report: IAcLogReport?) {
        internal var listener: LiveLogBuilderListener? = null
        internal var logFlushInterval = 10000
        internal var highPrioritySendInterval = 30000
        internal var lowPrioritySendInterval = 120000

        fun setListener(listener: LiveLogBuilderListener?): Builder {
            this.listener = listener
            return this
        }

        fun build(): LiveLogConfig = LiveLogConfig(this)
    }
}
