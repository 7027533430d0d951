/*
 * Starts the Aegis SDK at app startup, handing it the Application from AppContextHolder; the task
 * registers under the id "aegis".
 */
package com.gallafen.mall.app.inittask

import com.gallafen.startup.api.IInitTask
import com.r2.diablo.arch.library.base.environment.AppContextHolder
import lib.mall.common.sdk.AegisSdk

class AegisTask : IInitTask {
    override fun taskId(): String {
        return "aegis"
    }

    override fun executeTask() {
        AegisSdk.start(AppContextHolder.getInstance().application)
    }
}
