package com.gallafen.mall.task

import android.app.Activity
import android.content.Intent
import com.gallafen.mall.common.log.service.UploadTimerTaskService
import com.gallafen.startup.api.IDelayTask
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/**
 * Starts the app's background upload service with the installed-app list upload (the timed uploads
 * the net service of the old home page started).
 */
class NetServiceTask : IDelayTask {
    override fun executeTask(activity: Activity?) {
        val context = EnvironmentSettings.getInstance().application
        context.startService(Intent(context, UploadTimerTaskService::class.java).putExtra(UploadTimerTaskService.UPLOADTYPE, "appList"))
    }

    override fun delayTime(): Long = 2000L

    override fun taskId(): String = "NetServiceTask"
}
