/* Stand-in for the maker's launch library (superlaunch): one named stage and the tasks it runs. */
package com.norrirel.superlaunch.core

import android.os.SystemClock
import android.util.Pair
import com.norrirel.superlaunch.core.task.ExecutionSummary
import com.norrirel.superlaunch.core.task.TaskExecution
import java.util.concurrent.ExecutorService

class DAGStage<K, V>(val name: K, private val tasks: List<Runnable>, private val pool: ExecutorService?) {
    /** Runs every task of the stage (on the pool when there is one) and waits for them. */
    fun execute(policy: SchedulePolicy): Pair<TaskExecution<K, V>, ExecutionSummary>? {
        val start = SystemClock.uptimeMillis()
        val futures = tasks.map { task -> pool?.submit(task) ?: run { task.run(); null } }
        futures.forEach { it?.get() }
        return Pair(TaskExecution(name, tasks), ExecutionSummary(name.toString(), tasks.size, SystemClock.uptimeMillis() - start))
    }
}
