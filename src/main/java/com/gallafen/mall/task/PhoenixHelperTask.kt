/*
 * A startup task that calls PhoenixHelper.init with the application, not the activity it is
 * handed.
 */
package com.gallafen.mall.task

import android.app.Activity
import com.gallafen.mall.daemon.PhoenixHelper
import com.gallafen.startup.api.IDelayTask
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/** Starts the keep-alive helper of the background service. */
class PhoenixHelperTask : IDelayTask {
    override fun executeTask(activity: Activity?) {
        PhoenixHelper.init(EnvironmentSettings.getInstance().application)
    }

    /**
     * The same delay that NetServiceTask asks for.
     */
    override fun delayTime(): Long = 2000L

    override fun taskId(): String = "PhoenixHelperTask"
}
