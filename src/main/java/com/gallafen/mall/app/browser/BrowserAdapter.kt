/*
 * Supplies the app-specific hooks a browser container asks for: the JavaScript interface name and
 * bridge object, the web host, session ids, a toolbar view and domain rewriting.
 */
package com.gallafen.mall.app.browser

import android.content.Context
import android.view.View
import com.gallafen.browser.api.IBrowserAdapter
import com.gallafen.browser.api.IHybridContainer
import app.domain.DomainInitConfig
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.gallafen.commonlibrary.cookie.SsidsUtil
import com.gallafen.mall.ui.CommonActionBarComponent
import com.r2.diablo.base.webview.IWVBridgeSource
import app.res2.host.HostType

class BrowserAdapter : IBrowserAdapter {
    override fun getJsInterfaceName(): String {
        return "jiaoyimaoClient"
    }

    override fun getInterfaceJsBridge(wvBridgeSource: IWVBridgeSource): Any {
        // Each call creates a new JymaoClient bound to the given bridge source; pages reach it
        // under the interface name above.
        return JymaoClient(wvBridgeSource)
    }

    override fun getWebHost(): String {
        return HostType.WEB_HOST.getConfig()
    }

    override fun getSsids(): String? {
        return SsidsUtil.getSsids()
    }

    override fun createToolBar(context: Context?): View? {
        // Returns null when no context is given, so no toolbar is built.
        return context?.let { CommonActionBarComponent(it) }
    }

    override fun replaceJymDomain(url: String?): String? {
        // Rewrites the URL's host through the domain config, using the application context.
        return DomainInitConfig.replaceHost(EnvironmentSettings.getInstance().application, url)
    }

    /**
     * This overload supplies no bridge; only the IWVBridgeSource overload creates one.
     */
    override fun getInterfaceJsBridge(hybrid: IHybridContainer?): Any? {
        return null
    }

    override fun onDownloadStart(
        context: Context,
        url: String,
        contentDisposition: String,
        mimetype: String,
        contentLength: Long
    ) {
    }
}
