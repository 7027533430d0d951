package com.gallafen.mall.task

import android.app.Activity
import app.stats.log.LogManager
import com.gallafen.commonlibrary.utils.AppInfoUtil
import com.gallafen.startup.api.IDelayTask
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The first start of this version (after an install or an upgrade): the install log, with the
 * version the app had before and the one it has now, then this version is stored.
 */
class FirstLaunchTask : IDelayTask {
    override fun executeTask(activity: Activity?) {
        val application = EnvironmentSettings.getInstance().application
        val storage = EnvironmentSettings.getInstance().keyValueStorage
        val newVersion = AppInfoUtil.getVersionCode(application).toString()
        val oldVersion = storage.get(KEY_OLD_VERSION, "")
        if (oldVersion == newVersion) {
            return
        }
        LogManager.uploadInstallLog(application, oldVersion, newVersion)
        storage.put(KEY_OLD_VERSION, newVersion)
    }

    override fun taskDispatcher(): CoroutineDispatcher = Dispatchers.IO

    override fun taskId(): String = "FirstLaunchTask"

    companion object {
        const val KEY_OLD_VERSION = "first_launch_old_version"
    }
}
