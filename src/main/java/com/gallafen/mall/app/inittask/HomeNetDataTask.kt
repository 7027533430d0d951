/*
 * Startup task that runs once the "LoginInitTask" task has run. It asks the main service to load
 * home data and then the operation service to load the splash.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.mall.main.api.IMainService
import com.gallafen.operation.api.IOperationService
import com.gallafen.startup.api.IInitTask
import com.gallafen.arch.core.axis.Axis

/**
 * 拉首页数据等网络请求
 */
class HomeNetDataTask : IInitTask {
    override fun taskId(): String {
        return "HomeNetDataTask"
    }

    override fun taskDepend(): List<String> {
        return listOf("LoginInitTask");
    }

    /**
     * Each call is skipped on its own when its service is not registered.
     */
    override fun executeTask() {
        Axis.getService(IMainService::class.java)?.loadMainData();
        Axis.getService(IOperationService::class.java)?.loadSplash()
    }

    override fun taskPriority(): Int {
        return 998
    }
}
