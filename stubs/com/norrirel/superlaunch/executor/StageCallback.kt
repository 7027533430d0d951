/* Stand-in for the maker's launch library (superlaunch): told when a stage has run. */
package com.norrirel.superlaunch.executor

import com.norrirel.superlaunch.core.DAGStage
import com.norrirel.superlaunch.core.task.ExecutionSummary

interface StageCallback<K, V> {
    fun onStageExecuted(stage: DAGStage<K, V>?, summary: ExecutionSummary?)
}
