/*
 * Startup task with the id "mtop" that initializes the shared MtopManager. OConfigTask and
 * ShareTask both list "mtop" in taskDepend, so they are ordered after this task.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.startup.api.IInitTask

import com.gallafen.mall.mtop.MtopManager

import kotlinx.coroutines.CoroutineDispatcher

class MtopTask : IInitTask {
    override fun taskPriority(): Int {
        return 1000
    }

    override fun taskId(): String {
        return "mtop"
    }

    override fun executeTask() {
        MtopManager.init()
    }

    override fun taskDepend(): List<String>? {
        return super.taskDepend()
    }

    override fun taskDispatcher(): CoroutineDispatcher {
        return super.taskDispatcher()
    }
}
