/*
 * Sets up the web view layer once at startup. init builds a single settings block and passes it to
 * Diablobase.webview.initialize. It then registers the JYMJSBridge plugin and installs a crash
 * listener on MotuCrashReporter. Only after those steps does it post the "InitWindVane" event on
 * LiveDataBus, so anyone listening hears it once everything before it is in place.
 */
package com.gallafen.browser.webview

import app.common.arch.bus.LiveDataBus
import com.alibaba.motu.crashreporter.MotuCrashReporter
import com.gallafen.browser.bridge.JYMJSBridge
import com.gallafen.browser.bridge.WVBridgeSet
import com.r2.diablo.base.Diablobase
import com.r2.diablo.base.perf.ktx.webview
import com.r2.diablo.base.perf.ktx.webviewSettings
import com.gallafen.mall.third.windvane.WindVaneContants as WebViewKeys
import com.r2.diablo.arch.library.base.util.AppChannel
import com.r2.diablo.base.crashlytics.UTCrashCaughtListner as WebCrashCaughtListener

object WindVaneManager {
    fun init() {
        Diablobase.webview.initialize(
            webviewSettings {
                appId = "YOUR_APP_ID"
                ttid = AppChannel.getTtid()
                wvJsbridge = true
                wvMonitor = true
                wvDebug = false
                wvPackage = true
                telvoTec = true
                degradeAliNetwork = true
                uploadService = true
                wvPackage = true
                appTag = "JYM-APP"
                fileAuthority = "com.gallafen.mall.FileProvider"
                ucsdkappkeySec = WebViewKeys.UCSDKKEY
                // the app's answers to the Diablo pages' calls (login, share, open window, ...)
                bridgeSet = WVBridgeSet()
            }
        )
        registerJsBridge()
        MotuCrashReporter.getInstance().setCrashCaughtListener(WebCrashCaughtListener())
        // the pages of the UC version wait for this before they load their url
        LiveDataBus.INSTANCE.post("InitWindVane", true)
    }

    /**
     * Registers the plugin class under the name "JYMJSBridge". The function is public, so it can
     * also be called on its own, outside init.
     */
    fun registerJsBridge() {
        Diablobase.webview.registerWVPlugin("JYMJSBridge", JYMJSBridge::class.java)
    }
}
