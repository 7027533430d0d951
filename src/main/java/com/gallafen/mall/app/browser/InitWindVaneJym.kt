/*
 * Startup task that sets the UC web kernel download locations for debug and release builds on 32-
 * and 64-bit ABIs. It then initializes the WebView layer with settings taken from the app options,
 * the build's application id and the global web config provider.
 */
package com.gallafen.mall.app.browser

import com.r2.diablo.base.Diablobase
import com.r2.diablo.base.app
import com.r2.diablo.base.perf.ktx.webview
import com.r2.diablo.base.perf.ktx.webviewSettings
import com.taobao.uc.UCSoSettings
import lib.app.core.GlobalConfigs
import lib.launch.core.task.Task as InitTask
import framework.sdk.base.common.environment.build.BuildInfo as AppBuildConfig

class InitWindVaneJym : InitTask("InitWindVane") {
    private var initialized = false
    override fun run() {
        // The flag is set only after initialization finishes, so a run that throws leaves it false
        // and a later call tries again.
        if (initialized) return
        // UC kernel download locations per build type and ABI
        UCSoSettings.getInstance().setUCCoreDebug32("http://downloads.example/diablo_u4_kernel/debug/armeabi-v7a/libkernelu4_zip_uc_276.so").setUCCoreDebug64("http://downloads.example/diablo_u4_kernel/debug/arm64-v8a/libkernelu4_zip_uc_276.so").setUCCoreRelease32("http://downloads.example/diablo_u4_kernel/release/armeabi-v7a/libkernelu4_zip_uc_276.so").setUCCoreRelease64("http://downloads.example/diablo_u4_kernel/release/arm64-v8a/libkernelu4_zip_uc_276.so")
        Diablobase.webview.apply {
            initialize(webviewSettings {
                appId = Diablobase.app.options.appKey
                ttid = Diablobase.app.options.channelId
                wvJsbridge = true
                wvMonitor = true
                wvDebug = Diablobase.app.options.isDebug
                wvPackage = true
                telvoTec = true
                degradeAliNetwork = true
                uploadService = true
                wvPackage = true
                // Automatic U4 core download is switched off here, although kernel URLs are set
                // above.
                downloadU4Core = false
                appTag = Diablobase.app.options.appName
                // Application id plus .FileProvider, so it has to match the authority of a
                // FileProvider declared for the app.
                fileAuthority = AppBuildConfig.applicationId + ".FileProvider"
                // The web config is fetched again for each of these three fields; when it is null,
                // all three settings stay null.
                ucsdkappkeySec = GlobalConfigs.webConfigProvider.webConfig()?.ucsdkAppkeySec()
                bridgeSet = GlobalConfigs.webConfigProvider.webConfig()?.bridgeSet()
                bizRalviTixStatHandler =
                    GlobalConfigs.webConfigProvider.webConfig()?.bizRalviTixStatHandler()
            })
        }
        initialized = true
    }

}
