/* Stand-in for the maker's launch library (superlaunch): builds a stage from the task graph. */
package com.norrirel.superlaunch.core

import java.util.concurrent.ExecutorService

class StageGraph<K, V>(private val executor: StageExecutor<K, V>) {
    /** The stage of that name: the tasks the resolver (a TaskGraph) lists for it. */
    fun createStage(name: K, threadPool: ExecutorService?, monitor: Any?, resolver: Any?): DAGStage<K, V> {
        val tasks = (resolver as? lib.launch.core.task.TaskGraph<*, *>)?.tasksOf(name.toString()) ?: emptyList()
        return DAGStage(name, tasks, threadPool ?: executor.executor)
    }
}
