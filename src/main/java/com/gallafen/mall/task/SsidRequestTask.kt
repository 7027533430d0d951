package com.gallafen.mall.task

import android.app.Activity
import com.gallafen.mall.home.data.HomeRepository
import com.gallafen.startup.api.IDelayTask

/** Asks for the main page resource, whose answer carries the ssids cookie the app keeps. */
class SsidRequestTask : IDelayTask {
    override fun executeTask(activity: Activity?) {
        HomeRepository().fetchMainPageResource()
    }

    override fun taskId(): String = "SsidRequestTask"
}
