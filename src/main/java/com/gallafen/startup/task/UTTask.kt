/*
 * Initializes the analytics module. It returns Dispatchers.IO so the work targets the coroutine IO
 * thread pool, and its priority of 1000 equals that of BrowserTask and MoTuTask.
 */
package com.gallafen.startup.task

import com.gallafen.startup.api.IInitTask
import com.r2.diablo.base.Diablobase
import com.r2.diablo.base.analytics.ktx.analytics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class UTTask : IInitTask {
    override fun taskId(): String {
        return "ut"
    }

    override fun taskPriority(): Int {
        return 1000
    }

    override fun taskDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    override fun executeTask() {
        Diablobase.analytics.initialize()
    }
}
