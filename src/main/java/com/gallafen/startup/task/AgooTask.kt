/*
 * Starts the push service at startup on the IO dispatcher and lists "utdid" as its dependency. The
 * service is looked up through Axis, and when no implementation is returned, the null-safe call
 * skips init entirely.
 */
package com.gallafen.startup.task

import com.gallafen.push.api.IPushService
import com.gallafen.startup.api.IInitTask
import com.gallafen.arch.core.axis.Axis
import com.gallafen.mall.common.AppConfig
import com.gallafen.mall.common.AppEnvironment
import com.r2.diablo.arch.library.base.environment.AppContextHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class AgooTask : IInitTask {

    override fun taskId(): String {
        return "agoo"
    }

    override fun taskDepend(): List<String> {
        return listOf("utdid")
    }

    override fun taskPriority(): Int {
        return 100
    }

    override fun taskDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    override fun executeTask() {
        val pushService = Axis.getService(IPushService::class.java)

        // Passes the application, the online and prepare-environment flags, and a key string
        // chosen by AppConfig.isDebug: the debug key in debug builds, otherwise the release key.
        pushService?.init(
            AppContextHolder.getInstance().getApplication(),
            AppConfig.isOnline(),
            AppEnvironment.isPrepareEnvironment(),
            if (AppConfig.isDebug()) "DEBUG_PUSH_APP_KEY" else "RELEASE_PUSH_APP_KEY"
        )
    }
}
