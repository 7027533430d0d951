package com.gallafen.mall.task

import android.app.Activity
import com.gallafen.mall.common.utils.common.AlarmTimer
import com.gallafen.startup.api.IDelayTask
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/** Starts the net service and the timers of the background uploads (app list, play statistics). */
class NetServiceTask : IDelayTask {
    override fun executeTask(activity: Activity?) {
        AlarmTimer.startServiceAndTimer(activity ?: EnvironmentSettings.getInstance().application)
    }

    override fun delayTime(): Long = 2000L

    override fun taskId(): String = "NetServiceTask"
}
