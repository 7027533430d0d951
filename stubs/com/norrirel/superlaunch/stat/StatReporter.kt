/* Stand-in for the maker's launch library (superlaunch): the launch statistics, written to the log. */
package com.norrirel.superlaunch.stat

import com.norrirel.superlaunch.core.DAGStage
import com.norrirel.superlaunch.core.task.ExecutionSummary
import com.r2.diablo.arch.library.base.log.Logger

object StatReporter {
    @JvmStatic
    fun reportDAGStage(stage: DAGStage<String, Void>?, summary: ExecutionSummary?) {
        Logger.debug("SuperLaunch stage ${stage?.name}: ${summary?.taskCount} tasks in ${summary?.costMillis} ms")
    }

    @JvmStatic
    fun reportBootCost(costMillis: Long) {
        Logger.debug("SuperLaunch boot cost $costMillis ms")
    }
}
