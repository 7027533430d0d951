package com.gallafen.startup.api

import android.app.Activity
import kotlinx.coroutines.CoroutineDispatcher

/** A task the start hands on to run once the home page is up (registerIndexDelayTask). */
interface IDelayTask {
    fun executeTask(activity: Activity?)

    fun taskDispatcher(): CoroutineDispatcher

    fun taskId(): String
}
