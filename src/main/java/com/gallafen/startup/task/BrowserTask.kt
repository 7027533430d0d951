/*
 * Initializes the browser service found through Axis with the application and environment flags.
 * RPSdkTask lists this task's id "browser" as its dependency.
 */
package com.gallafen.startup.task

import com.gallafen.browser.api.IBrowserService
import com.gallafen.startup.api.IInitTask
import com.gallafen.arch.core.axis.Axis
import com.gallafen.mall.common.AppConfig
import com.gallafen.mall.common.AppEnvironment
import com.r2.diablo.arch.library.base.environment.AppContextHolder

class BrowserTask : IInitTask {
    override fun taskId(): String {
        return "browser"
    }

    override fun executeTask() {
        // If Axis returns null, no init happens and the task ends without doing anything.
        Axis.getService(IBrowserService::class.java)?.init(
            AppContextHolder.getInstance().getApplication(),
            AppConfig.isOnline(),
            AppEnvironment.isPrepareEnvironment(),
        )
    }

    override fun taskPriority(): Int {
        return 1000
    }
}
