package com.norrirel.superlaunch.task

import com.r2.diablo.base.Diablobase
import com.r2.diablo.base.crashlytics.ktx.crashlytics
import com.r2.diablo.base.crashlytics.ktx.crashlyticsSettings
import lib.crash.report.listener.impl.CrashCaughtListener
import lib.launch.core.task.Task

/**
 * Launch task that initializes crash reporting, passing a CrashCaughtListener as the crash-caught
 * handler and setting nothing else.
 */
class InitMotuCrash : Task("InitMotuCrash") {
    override fun run() {
        Diablobase.crashlytics.initialize(
            crashlyticsSettings {
                crashCaughtListener = CrashCaughtListener()
            })
    }
}
