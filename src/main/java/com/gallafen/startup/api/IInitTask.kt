package com.gallafen.startup.api

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * A task of the start's task graph: it runs once, after the tasks whose ids taskDepend names,
 * before tasks of a lower taskPriority, on its taskDispatcher.
 */
interface IInitTask {
    fun taskId(): String

    fun executeTask()

    /** Of the tasks ready to run, a higher priority starts first. */
    fun taskPriority(): Int = 0

    /** Ids of the tasks that must have run before this one; null for none. */
    fun taskDepend(): List<String>? = null

    fun taskDispatcher(): CoroutineDispatcher = Dispatchers.Default
}
