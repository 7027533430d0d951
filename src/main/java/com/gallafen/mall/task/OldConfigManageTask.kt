package com.gallafen.mall.task

import android.app.Activity
import com.gallafen.mall.launch.ConfigManagerImpl
import com.gallafen.startup.api.IDelayTask

/** The old config: the known game packages, then the app config from the server when it is due. */
class OldConfigManageTask : IDelayTask {
    override fun executeTask(activity: Activity?) {
        val configManager = ConfigManagerImpl()
        configManager.initGamePkg()
        configManager.fetchConfigFromServer()
    }

    override fun taskId(): String = "OldConfigManageTask"
}
