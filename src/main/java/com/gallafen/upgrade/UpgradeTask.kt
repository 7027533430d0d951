/*
 * A startup delay task that, on the main dispatcher, asks the registered upgrade service for an
 * automatic check with no parameters; if no service is registered, nothing runs.
 */
package com.gallafen.upgrade

import android.app.Activity
import com.gallafen.startup.api.IDelayTask
import com.gallafen.upgrade.api.IUpgradeService
import com.gallafen.arch.core.axis.Axis
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher

class UpgradeTask : IDelayTask {

    override fun executeTask(activity: Activity?) {
        Axis.getService(IUpgradeService::class.java)
            ?.checkUpgrade(activity, null, false)
    }

    override fun taskDispatcher(): CoroutineDispatcher = Dispatchers.Main

    override fun taskId(): String = "UpgradeDelayTask"
}
