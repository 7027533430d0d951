/* Stand-in for the maker's launch library (superlaunch): runs the launch's stages by name. */
package com.norrirel.superlaunch.base

import com.norrirel.superlaunch.config.LaunchConfiguration
import com.norrirel.superlaunch.core.SchedulePolicy
import com.norrirel.superlaunch.core.StageExecutor
import com.norrirel.superlaunch.core.StageGraphFactory
import com.norrirel.superlaunch.executor.StageCallback

abstract class BaseScheduler(private val config: LaunchConfiguration) {
    private val syncGraph by lazy { StageGraphFactory.create(createSyncExecutor()) }
    private val asyncExecutor by lazy { createAsyncExecutor() }
    private val asyncGraph by lazy { StageGraphFactory.create(asyncExecutor) }

    abstract fun createSyncExecutor(): StageExecutor<String, Void>

    abstract fun createAsyncExecutor(): StageExecutor<String, Void>

    /** Runs the stage now, on this thread's turn, and then tells the callback. */
    fun schedule(name: String, callback: StageCallback<String, Void>?) {
        val stage = syncGraph.createStage(name, null, config.monitor, config.resolver)
        val result = stage.execute(SchedulePolicy.IMMEDIATE_NON_TERMINATING)
        callback?.onStageExecuted(stage, result?.second)
    }

    /** Runs the stage on the async pool; the callback is told there when it has run. */
    fun submit(name: String, callback: StageCallback<String, Void>?) {
        val stage = asyncGraph.createStage(name, null, config.monitor, config.resolver)
        asyncExecutor.executor.execute {
            val result = stage.execute(SchedulePolicy.IMMEDIATE_NON_TERMINATING)
            callback?.onStageExecuted(stage, result?.second)
        }
    }
}
