/*
 * Declares the browser service contract: setup, bridge handler registration and the handler lookup
 * map, a crash listener, and control of WebView cookies and sessions. init(adapter) has a default
 * body that forwards to setTestHostHelp. @Keep keeps the interface under its name when the code is
 * shrunk.
 */
package com.gallafen.browser.api

import android.content.Context

import androidx.annotation.Keep

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener

import java.util.concurrent.ConcurrentHashMap

@Keep
interface IBrowserService {

    /**
     * init application
     */
    fun init(context: Context, online: Boolean?, pre: Boolean?)

    /**
     * Hands on the app's browser adapter, the one that setTestHostHelp sets.
     */
    fun init(adapter: IBrowserAdapter) = setTestHostHelp(adapter)

    fun registerBridgeHandler(handler: BridgeHandler?)

    /**
     * Maps each action name to its handler; JYMJSBridge dispatches calls from this map.
     */
    fun getCacheHandlerMap(): ConcurrentHashMap<String, BridgeHandler>

    fun getUTCrashCaughtListener(): IUTCrashCaughtListener
    /**
     * 同步Cookie到WebView
     */
    fun syncSessionToWebView(jymSessionId: String?)
    /**
     * 清空WebView 的Cookie
     */
    fun cleanSessionForWebView()
    /**
     * 更新Cookie白名单
     */
    fun updateWhiteListCookie(whiteList: String?)
    /**
     * 域名自行设置
     */
    fun setTestHostHelp(adapter: IBrowserAdapter?)
}
