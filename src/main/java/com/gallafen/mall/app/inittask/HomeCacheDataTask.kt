/*
 * Asks the main module's service, looked up through Axis, to load its cached data; when the
 * service is absent the task does nothing.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.mall.main.api.IMainService
import com.gallafen.startup.api.IInitTask
import com.gallafen.arch.core.axis.Axis

class HomeCacheDataTask : IInitTask {
    override fun taskId(): String {
        return "HomeCacheDataTask"
    }

    override fun executeTask() {
        Axis.getService(IMainService::class.java)?.run {
            loadCacheData()
        }
    }
}
