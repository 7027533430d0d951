package com.gallafen.startup.api

import android.app.Activity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** A task the start hands on to run once the home page is up (registerIndexDelayTask). */
interface IDelayTask {
    fun executeTask(activity: Activity?)

    fun taskDispatcher(): CoroutineDispatcher = Dispatchers.Main

    /** Milliseconds to wait, once the home page runs the tasks, before this one runs. */
    fun delayTime(): Long = 0L

    fun taskId(): String
}
