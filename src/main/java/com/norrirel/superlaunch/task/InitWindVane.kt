/*
 * Launch task that sets up the webview component a single time. It fills the settings from the app
 * options (key, channel, debug flag, name), a file provider authority built from the package name,
 * optional host config values, and fixed feature switches.
 */
package com.norrirel.superlaunch.task

import com.r2.diablo.base.Diablobase
import com.r2.diablo.base.app
import com.r2.diablo.base.perf.ktx.webview
import com.r2.diablo.base.perf.ktx.webviewSettings
import com.r2.diablo.arch.library.base.environment.AppInfo
import lib.launch.core.Sdk
import lib.launch.core.task.Task

class InitWindVane : Task("InitWindVane") {
    /**
     * Set only after initialize returns, so a repeat run does nothing. If initialize throws, the
     * flag stays false and a later run tries again.
     */
    private var initialized: Boolean = false
    override fun run() {
        if (initialized) {
            return
        }
        Diablobase.webview.initialize(webviewSettings {
            Diablobase.app.options.let {
                appId = it.appKey
            }
            Diablobase.app.options.let {
                ttid = it.channelId
            }
            // wv 配置
            wvJsbridge = true
            wvMonitor = true
            wvDebug = Diablobase.app.options.isDebug
            wvPackage = true
            telvoTec = true
            degradeAliNetwork = true
            uploadService = true
            wvPackage = true
            downloadU4Core = true
            appTag = Diablobase.app.options.appName
            fileAuthority = "${AppInfo.packageName}.FileProvider"
            // These three values stay null when the host config is absent.
            ucsdkappkeySec =  Sdk.config.hostConfig()?.ucsdkAppKeySec()
            bridgeSet = Sdk.config.hostConfig()?.bridgeSet()
            bizRalviTixStatHandler = Sdk.config.hostConfig()?.bizRalviTixStatHandler()
        })
        initialized = true
    }
}
