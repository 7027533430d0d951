/*
 * Startup delay task, registered by OperationService.registerOperationTask, that shows the
 * operation popup for the given activity. It reports a delay of 1000, the main dispatcher and a
 * fixed task id.
 */
package com.gallafen.operation

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.gallafen.operation.api.IOperationService
import com.gallafen.startup.api.IDelayTask
import com.gallafen.arch.core.axis.Axis
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class OperationTask : IDelayTask {

    override fun delayTime(): Long {
        return 1000L
    }

    /**
     * Null or non-FragmentActivity activities are skipped, because showOperation needs a
     * FragmentActivity as lifecycle owner.
     */
    override fun executeTask(activity: Activity?) {
        (activity as? FragmentActivity)?.also {
            Axis.getService(IOperationService::class.java)?.showOperation(it)
        }
    }

    override fun taskDispatcher(): CoroutineDispatcher {
        return Dispatchers.Main
    }

    override fun taskId(): String {
        return "operation_id"
    }
}
