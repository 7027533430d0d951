package com.gallafen.mall.task

import android.app.Activity
import app.config.ConfigManager2
import com.gallafen.startup.api.IDelayTask
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The old app config: asked again from the server when it is due (ConfigManager2 knows when). */
class OldConfigManageTask : IDelayTask {
    override fun executeTask(activity: Activity?) {
        ConfigManager2.load()
    }

    override fun taskDispatcher(): CoroutineDispatcher = Dispatchers.IO

    override fun taskId(): String = "OldConfigManageTask"
}
