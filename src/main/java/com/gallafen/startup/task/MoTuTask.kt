/*
 * Initializes crash reporting with settings built from two services looked up through Axis: a user
 * id from the startup adapter and a crash listener from the browser service.
 */
package com.gallafen.startup.task

import com.gallafen.browser.api.IBrowserService
import com.gallafen.startup.api.IInitTask
import com.gallafen.startup.api.IStartUpService
import com.gallafen.arch.core.axis.Axis
import com.r2.diablo.base.Diablobase
import com.r2.diablo.base.crashlytics.ktx.crashlytics
import com.r2.diablo.base.crashlytics.ktx.crashlyticsSettings

class MoTuTask : IInitTask {
    override fun taskId(): String {
        return "motu"
    }

    override fun executeTask() {
        Diablobase.crashlytics.initialize(crashlyticsSettings {
            // Each null-safe step yields null when a service or adapter is missing, so uuid
            // becomes null rather than the task failing.
            uuid = Axis.getService(IStartUpService::class.java)?.getStartUpAdapter()?.getUserId()
            crashCaughtListener = Axis.getService(IBrowserService::class.java)?.getUTCrashCaughtListener()
        })
    }

    override fun taskPriority(): Int {
        return 1000
    }
}
