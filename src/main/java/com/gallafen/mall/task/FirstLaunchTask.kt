package com.gallafen.mall.task

import android.app.Activity
import com.gallafen.mall.launch.ConfigManagerImpl
import com.gallafen.startup.api.IDelayTask
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The first start after an install or upgrade: install/upgrade logs and the stored version. */
class FirstLaunchTask : IDelayTask {
    override fun executeTask(activity: Activity?) {
        ConfigManagerImpl().doFirstLaunch()
    }

    override fun taskDispatcher(): CoroutineDispatcher = Dispatchers.IO

    override fun taskId(): String = "FirstLaunchTask"
}
