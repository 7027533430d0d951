package com.gallafen.mall.task

import android.app.Activity
import com.gallafen.mall.common.utils.common.AlarmTimer
import com.gallafen.startup.api.IDelayTask
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/**
 * Starts the app's background net service and its timed uploads (AlarmTimer), as the old home page
 * started the net service.
 */
class NetServiceTask : IDelayTask {
    override fun executeTask(activity: Activity?) {
        val context = EnvironmentSettings.getInstance().application
        AlarmTimer.startServiceAndTimer(context)
    }

    override fun delayTime(): Long = 2000L

    override fun taskId(): String = "NetServiceTask"
}
