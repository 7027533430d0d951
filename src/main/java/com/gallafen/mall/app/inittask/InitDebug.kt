/*
 * Startup task that sets up network identity and the developer tools service. It sets the request
 * path prefix and a flavor-dependent app id on the shared HTTP client, then initializes the
 * context holder from the environment's application. Finally it gives the developers service an
 * adapter that reads hosts from HostManager, and registers an intercept. If the service is not
 * registered, the safe calls skip both steps silently.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.commonlibrary.http.JymaoHttpClient
import com.gallafen.developers.api.EnvAdapter
import com.gallafen.developers.api.IDevelopersService
import com.gallafen.arch.core.axis.Axis as ServiceManager
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger
import lib.launch.core.task.Task as InitTask
import lib.mall.common.AppFlavor
import lib.mall.network.config.NetConfig
import com.r2.diablo.arch.library.base.environment.AppContextHolder as AppContext
import lib.mall.network.host.HostManager

class InitDebug : InitTask("InitDebug") {
    override fun run() {
        // The prefix below works out to "jymao-mall/": the application id's last segment.
        Logger.log("InitDebug")
        // Prefix built from the last segment of the application id
        NetConfig.appNamePrefix = "jymao-" + "com.gallafen.mall".substring("com.gallafen.mall".lastIndexOf(".") + 1) + "/"

        // Defaults to the non-GC id; the GC mall flavor overrides it, so exactly one of the two
        // ids reaches the HTTP client.
        var appIdMall = "jiaoyimao_app"
        if (AppFlavor.isGcMall()) {
            appIdMall = "gcmall.app"
        }
        JymaoHttpClient.getJymHttpInstance().setAppId(appIdMall)

        val environmentSetting = EnvironmentSettings.getInstance()
        AppContext.getInstance().init(environmentSetting.getApplication())

        ServiceManager.getService(IDevelopersService::class.java)?.init(object : EnvAdapter {
            // Reports the web domain's current host, unlike appendEnvLog, which prints each
            // domain's saved host.
            override fun getWebHost(): String? {
                return HostManager.baseWebDomain.getCurrentHost()
            }

            // Appends one "name: value" line per host entry, splitting the IM server into ip and
            // port lines with no newline after the last entry. It returns the builder's whole
            // content, including anything the caller put in first.
            override fun appendEnvLog(stringBuilder: StringBuilder): String {
                stringBuilder.append("base_domain").append(": ").append(HostManager.baseDomain.getSavedHost()).append("\n")
                stringBuilder.append("base_app_domain").append(": ").append(HostManager.baseAppDomain.getSavedHost()).append("\n")
                stringBuilder.append("base_web_domain").append(": ").append(HostManager.baseWebDomain.getSavedHost()).append("\n")
                stringBuilder.append("im_image").append(": ").append(HostManager.imImage.getSavedHost()).append("\n")
                stringBuilder.append("im_ip").append(": ").append(HostManager.imServer.getSavedHost().ip).append("\n")
                stringBuilder.append("im_port").append(": ").append(HostManager.imServer.getSavedHost().port).append("\n")
                stringBuilder.append("file").append(": ").append(HostManager.file.getSavedHost()).append("\n")
                stringBuilder.append("zuha0").append(": ").append(HostManager.zuha.getSavedHost())
                return stringBuilder.toString()
            }
        })

        // The service is looked up again rather than reused; a null result makes this a no-op.
        ServiceManager.getService(IDevelopersService::class.java)?.registerMTopIntercept("jym")
    }
}
