/*
 * Startup task that, on its first run, subscribes a config listener to the user_center_config
 * namespace and, when a push service is found, registers a message observer for the USER business
 * type.
 */
package com.gallafen.mall

import com.gallafen.push.api.IPushService
import com.taobao.orange.OrangeConfig
import framework.startup.core.task.BaseTask as InitTask
import com.gallafen.arch.core.axis.Axis as ServiceManager2
import com.r2.diablo.arch.library.base.log.Logger

class InitUserCenter : InitTask("InitUserCenter") {
    private var initialized = false
    override fun run() {
        // Repeat calls to run return here, so each instance registers its listeners only once.
        if (initialized) return
        initialized = true
        Logger.log("UserCenterServiceImpl init")
        //注册监听
        OrangeConfig.getInstance().registerListener(arrayOf("user_center_config"), InitUserCenterConfigListener,true)
        ServiceManager2.getService(IPushService::class.java)?.registerBizType(arrayOf("USER"), InitUserCenterMessageObserver())
    }

    companion object {
        /**
         * Message type the observer matches to show the rating dialog.
         */
        const val UC_EVALUATE_APP_MSG = 1003
        const val EVALUATE_APP_LAST_SHOW_TIME_KEY = "evaluate_last_time"
    }
}
