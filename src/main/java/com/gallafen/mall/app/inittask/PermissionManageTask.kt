/*
 * Startup task that initializes the permission-management service from Axis, if that service is
 * registered.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.mall.permissionmanage.api.IPermissionManageService
import com.gallafen.startup.api.IInitTask
import com.gallafen.arch.core.axis.Axis

import kotlinx.coroutines.CoroutineDispatcher

class PermissionManageTask : IInitTask {

    override fun taskPriority(): Int {
        return 9
    }

    override fun taskId(): String {
        return "PermissionManageTask"
    }

    override fun executeTask() {
        Axis.getService(IPermissionManageService::class.java)?.let {
            it.init()
        }
    }

    /**
     * "OConfig" itself depends on "mtop", so this task is ordered after both.
     */
    override fun taskDepend(): List<String>? {
         return listOf("OConfig")
    }

    override fun taskDispatcher(): CoroutineDispatcher {
        return super.taskDispatcher()
    }
}
