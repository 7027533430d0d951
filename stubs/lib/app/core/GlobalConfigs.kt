/* Stand-in for the maker's app core library: the host's global configuration; the app gives no web config, so the web view's start uses its defaults. */
package lib.app.core

import com.r2.diablo.base.webview.IWebViewBizStatHandler
import com.r2.diablo.base.webview.handler.IWVBridgeSet

object GlobalConfigs {
    interface WebConfig {
        fun ucsdkAppkeySec(): Array<String>?
        fun bridgeSet(): IWVBridgeSet?
        fun bizRalviTixStatHandler(): IWebViewBizStatHandler?
    }

    interface WebConfigProvider {
        fun webConfig(): WebConfig?
    }

    @JvmStatic
    var webConfigProvider: WebConfigProvider = object : WebConfigProvider {
        override fun webConfig(): WebConfig? = null
    }
}
