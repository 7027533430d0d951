/* Stand-in for the maker's launch library (superlaunch): a stage callback from a function. */
package com.norrirel.superlaunch.base

import com.norrirel.superlaunch.core.DAGStage
import com.norrirel.superlaunch.core.task.ExecutionSummary
import com.norrirel.superlaunch.executor.StageCallback

class StageCallbackAdapter(
    private val onExecuted: (DAGStage<String, Void>?, ExecutionSummary?) -> Unit
) : StageCallback<String, Void> {
    override fun onStageExecuted(stage: DAGStage<String, Void>?, summary: ExecutionSummary?) {
        onExecuted(stage, summary)
    }
}
