/*
 * Implements the browser service mostly by delegating to shared state in BridgeFacade.
 * registerBridgeHandler passes handlers to BridgeFacade.registerHandler, and getCacheHandlerMap
 * returns BridgeFacade.sHandlerCache, the map JYMJSBridge looks actions up in. setTestHostHelp
 * stores the adapter in BridgeFacade.testHostHelp, which browserAdapter then reads.
 * updateWhiteListCookie keeps the domain white list in the environment's key-value storage and
 * calls syncSessionToWebView only when the stored value changes.
 */
package com.gallafen.browser

import android.content.Context
import android.taobao.windvane.config.EnvEnum

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener
import com.gallafen.browser.api.BridgeHandler
import com.gallafen.browser.api.IBrowserAdapter
import com.gallafen.browser.api.IBrowserService
import com.gallafen.browser.webview.WindVaneManager
import com.gallafen.arch.core.axis.annotation.ServiceRegister

import com.r2.diablo.base.crashlytics.UTCrashCaughtListner as BrowserCrashCaughtListener
import com.gallafen.browser.bridge.BridgeFacade
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

import java.util.concurrent.ConcurrentHashMap

/**
 * 网页服务
 */
@ServiceRegister(serviceInterface = IBrowserService::class)
class BrowserService : IBrowserService {

    /** The app's browser adapter, handed on through init(adapter) or setTestHostHelp. */
    val browserAdapter: IBrowserAdapter?
        get() = BridgeFacade.testHostHelp

    /**
     * Only WindVaneManager.init runs here; the context and the online/pre flags are not passed on.
     */
    override fun init(context: Context, online: Boolean?, pre: Boolean?) {
        WindVaneManager.init()
    }

    override fun registerBridgeHandler(handler: BridgeHandler?) {
        BridgeFacade.registerHandler(handler)
    }

    override fun getCacheHandlerMap(): ConcurrentHashMap<String, BridgeHandler> {
        return BridgeFacade.sHandlerCache
    }

    override fun getUTCrashCaughtListener(): IUTCrashCaughtListener {
        // A new listener instance is built on every call.
        return BrowserCrashCaughtListener()
    }

    override fun syncSessionToWebView(jymSessionId: String?) {
    }

    override fun cleanSessionForWebView() {
    }

    override fun updateWhiteListCookie(whiteList: String?) {
        // Reads the previous list before the put below overwrites it, so the comparison sees the
        // old value.
        val domainWhiteList = EnvironmentSettings.getInstance().getKeyValueStorage().get("key_domain_white_list", "")
        EnvironmentSettings.getInstance().getKeyValueStorage().put("key_domain_white_list", whiteList)
        // For example, an old value of "a.com" and a new value of "b.com" triggers a sync; storing
        // the same value again does nothing.
        if (domainWhiteList != whiteList){
            syncSessionToWebView(null)
        }
    }

    /**
     * Online takes priority over pre: (true, true) gives ONLINE, (false, true) gives PRE, and
     * anything else, nulls included, gives DAILY.
     */
    private fun getEnv(online: Boolean?, pre: Boolean?): EnvEnum {
        if (online == true) return  EnvEnum.ONLINE
        if (pre == true) return EnvEnum.PRE
        return EnvEnum.DAILY
    }

    override fun setTestHostHelp(adapter: IBrowserAdapter?) {
        // browserAdapter returns whatever is stored here; passing null clears it.
        BridgeFacade.testHostHelp = adapter
    }
}
