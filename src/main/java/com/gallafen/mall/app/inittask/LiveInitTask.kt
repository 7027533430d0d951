/*
 * Startup task that runs after "LoginInitTask" and works through ILiveService: it initializes the
 * live SDK and then registers global notifications. Both calls are skipped when that service is
 * absent. It writes a trace log on construction and again on execution.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.mall.live.api.ILiveService
import com.gallafen.startup.api.IInitTask
import com.gallafen.arch.core.axis.Axis
import com.r2.diablo.arch.library.base.log.Logger as TraceLog

class LiveInitTask : IInitTask {

     init {
          TraceLog.log("LiveInitTask# LiveInitTask constructor");
     }

    override fun executeTask() {
        TraceLog.log("LiveInitTask# LiveInitTask constructor ==");
        // apply makes both calls on the same service instance, with initLiveSdk first.
        Axis.getService(ILiveService::class.java)?.apply {
            initLiveSdk()
            // the account's logins (the partner login among them) reach the live rooms
            registerGlobalNotify()
        }
    }

    override fun taskId(): String {
        return "LiveInitTask"
    }

    override fun taskDepend(): List<String> {
        return listOf("LoginInitTask")
    }

    override fun taskPriority(): Int {
        return 998;
    }
}
