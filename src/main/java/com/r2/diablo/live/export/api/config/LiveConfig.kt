package com.r2.diablo.live.export.api.config

import com.taobao.orange.OrangeConfig

/**
 * The live SDK's settings: the ones the host passes at init ([Builder]), and the remote values of
 * the "liveStream" config namespace, each with its default when the namespace lacks it.
 */
class LiveConfig private constructor(
    val debug: Boolean,
    val enableLog: Boolean,
    val useTestEnv: Boolean,
    private val smallWindowEnabled: Boolean,
    private val systemFloatWindow: Boolean
) {

    fun isSmallWindowEnabled(): Boolean = smallWindowEnabled

    fun useSystemFloatWindow(): Boolean = systemFloatWindow

    /** Interval, in ms, between polls of the room's game atmospheres. */
    fun getPollingInterval(): Long = remoteLong("pollingInterval", 60_000L)

    class Builder {
        private var debug = false
        private var enableLog = false
        private var useTestEnv = false
        private var smallWindowEnabled = true
        private var systemFloatWindow = false

        fun debug(debug: Boolean) = apply { this.debug = debug }
        fun enableLog(enableLog: Boolean) = apply { this.enableLog = enableLog }
        fun useTestEnv(useTestEnv: Boolean) = apply { this.useTestEnv = useTestEnv }
        fun smallWindowEnabled(enabled: Boolean) = apply { this.smallWindowEnabled = enabled }
        fun useSystemFloatWindow(use: Boolean) = apply { this.systemFloatWindow = use }
        fun build() = LiveConfig(debug, enableLog, useTestEnv, smallWindowEnabled, systemFloatWindow)
    }

    companion object {
        private const val NAMESPACE = "liveStream"

        /** The settings used until the host passes its own. */
        @JvmField
        val INSTANCE: LiveConfig = Builder().build()

        private fun remote(key: String, defaultValue: String): String =
            OrangeConfig.getInstance().getConfig(NAMESPACE, key, defaultValue) ?: defaultValue

        private fun remoteLong(key: String, defaultValue: Long): Long =
            remote(key, defaultValue.toString()).toLongOrNull() ?: defaultValue

        @JvmStatic
        fun isFlvDegradeEnabled(): Boolean = remote("flvDegradeEnabled", "false").toBoolean()

        /** Delay, in ms, before the subscribe reminder shows. */
        @JvmStatic
        val remindDelay: Long
            get() = remoteLong("remindDelay", 60_000L)

        @JvmStatic
        fun getWeeklyTopFansTitle(): String = remote("weeklyTopFansTitle", "周榜")

        /** Interval, in ms, between comment pulls. */
        @JvmStatic
        fun getPullCommentInterval(): Long = remoteLong("pullCommentInterval", 3_000L)
    }
}
