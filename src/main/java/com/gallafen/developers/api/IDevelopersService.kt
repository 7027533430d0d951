package com.gallafen.developers.api

import android.app.Activity
import androidx.annotation.Keep

/** The developer tools of a debug build (DevelopersService): the floating badge and the environment's mtop headers. */
@Keep
interface IDevelopersService {
    /** Turns the tools on, with the app's hosts for the environment page. */
    fun init(envAdapter: EnvAdapter?)

    /** Shows the floating developer badge on the activity (once init has run). */
    fun openDevelopersTool(activity: Activity)

    /** In developer mode, sends the environment's tag and headers with every request of that mtop instance. */
    fun registerMTopIntercept(instanceId: String)
}
