package com.gallafen.mall.task

import android.app.Activity
import app.domain.OrangeHelper
import com.gallafen.arch.core.axis.Axis
import com.gallafen.operation.api.IOperationService
import com.gallafen.startup.api.IDelayTask
import com.taobao.orange.OConfigListener

/**
 * Listens to the operation config group of Orange ("o_config_manager", whose key
 * "o_config_manager_user_splash" holds the splash list) and hands each update to the operation
 * service.
 */
class OrangeRegisterTask : IDelayTask {
    override fun executeTask(activity: Activity?) {
        OrangeHelper.addOrangeListener(OConfigListener { namespace, args ->
            Axis.getService(IOperationService::class.java)?.dispatchOConfigManager(namespace, args ?: emptyMap())
        }, "o_config_manager")
    }

    override fun taskId(): String = "OrangeRegisterTask"
}
