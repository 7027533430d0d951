/*
 * Initializes the authenticate service with the application and RpSdkConfig settings. It lists
 * "browser" as its dependency, which is BrowserTask's id.
 */
package com.gallafen.startup.task

import com.gallafen.authenticate.api.IAuthenticateService
import com.gallafen.startup.api.IInitTask
import com.gallafen.arch.core.axis.Axis
import app.dialog.registry.RpSdkConfig
import com.r2.diablo.arch.library.base.environment.AppContextHolder

class RPSdkTask : IInitTask {
    override fun taskId(): String {
        return "rpsdk"
    }

    override fun taskDepend(): List<String> {
        return listOf("browser")
    }

    override fun executeTask() {
        val authenticateService = Axis.getService(IAuthenticateService::class.java)
        // When Axis has no IAuthenticateService, the safe call skips init, and
        // RpSdkConfig.getConfig is not evaluated at all.
        authenticateService?.init(
            AppContextHolder.getInstance().application,
            RpSdkConfig.getConfig()
        )
    }

    override fun taskPriority(): Int {
        return 100
    }
}
