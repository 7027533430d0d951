/*
 * Startup task that looks up IOperationService in Axis and, if it is present, gives it an adapter
 * that names MainHostActivity as the host activity class. If Axis returns no service, the task
 * does nothing.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.mall.activity.MainHostActivity
import com.gallafen.operation.api.IOperationService
import com.gallafen.operation.api.OperationAdapter
import com.gallafen.startup.api.IInitTask
import com.gallafen.arch.core.axis.Axis

import kotlinx.coroutines.CoroutineDispatcher

class OperationTask : IInitTask {
    override fun taskId(): String {
        return "operation"
    }

    override fun taskPriority(): Int {
        return super.taskPriority()
    }

    override fun executeTask() {
        val axis = Axis.getService(IOperationService::class.java)
        axis?.setOperationAdapter(object : OperationAdapter {
            override fun getHostActivity(): Class<*>? {
                return MainHostActivity::class.java
            }

            // The return type is non-null, so an empty string is returned instead of a namespace.
            override fun getOrangeNameSpace(): String {
                return ""
            }
        })
    }

    override fun taskDepend(): List<String>? {
        return super.taskDepend()
    }

    override fun taskDispatcher(): CoroutineDispatcher {
        return super.taskDispatcher()
    }
}
