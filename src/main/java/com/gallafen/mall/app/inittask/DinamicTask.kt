/*
 * Startup task that starts the dynamic UI engine through IDinamicService and is declared to run
 * after the task with id "mtop". It does nothing when no such service is registered.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.dinamicx.api.IDinamicService
import com.gallafen.startup.api.IInitTask
import com.gallafen.arch.core.axis.Axis

class DinamicTask : IInitTask {
    override fun executeTask() {
        Axis.getService(IDinamicService::class.java)?.initialize()
    }

    override fun taskDepend(): List<String> {
        return listOf("mtop")
    }

    override fun taskId(): String {
        return "DinamicTask"
    }

    override fun taskPriority(): Int {
        return 100
    }
}
