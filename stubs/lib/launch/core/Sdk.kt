/* Stand-in for the maker's launch library (superlaunch): the host's settings for the SDK tasks; the app gives none, so the tasks use their defaults. */
package lib.launch.core

import com.r2.diablo.base.perf.PerformanceSettings
import com.r2.diablo.base.webview.IWebViewBizStatHandler
import com.r2.diablo.base.webview.handler.IWVBridgeSet

object Sdk {
    interface HostConfig {
        fun ucsdkAppKeySec(): Array<String>?
        fun bridgeSet(): IWVBridgeSet?
        fun bizRalviTixStatHandler(): IWebViewBizStatHandler?
    }

    interface Config {
        fun performanceSettings(): PerformanceSettings?
        fun hostConfig(): HostConfig?
    }

    @JvmStatic
    var config: Config = object : Config {
        override fun performanceSettings(): PerformanceSettings? = null
        override fun hostConfig(): HostConfig? = null
    }
}
