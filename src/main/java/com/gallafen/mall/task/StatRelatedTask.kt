/*
 * A delayed startup task that uploads the startup log on the IO dispatcher, passing LogManager the
 * application from EnvironmentSettings rather than the activity it is given.
 */
package com.gallafen.mall.task

import android.app.Activity
import app.stats.log.LogManager
import com.gallafen.startup.api.IDelayTask
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Sends the start statistics log once the home page is up. */
class StatRelatedTask : IDelayTask {
    override fun executeTask(activity: Activity?) {
        LogManager.uploadStartupLog(EnvironmentSettings.getInstance().application)
    }

    override fun taskDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * The fixed id names this task among the other delay tasks.
     */
    override fun taskId(): String = "StatRelatedTask"
}
