package com.gallafen.startup.api

import android.app.Activity

/** The start's service: tasks delayed until the home page shows, and the end of the start. */
interface IStartUpService {
    fun registerIndexDelayTask(task: IDelayTask)

    fun executeIndexDelayTask(activity: Activity?)

    fun isStartupEnd(): Boolean

    fun registerStartupCallback(callback: IStartupCallback)

    /** What the start knows of the app around it (the user it runs for). */
    fun getStartUpAdapter(): IStartUpAdapter?
}
