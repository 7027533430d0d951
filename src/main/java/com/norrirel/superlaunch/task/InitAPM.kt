/*
 * Launch task, marked to run immediately, that initializes performance monitoring with the host's
 * settings, or with empty black and white page lists when the host gives none.
 */
package com.norrirel.superlaunch.task

import com.r2.diablo.base.perf.DiablobasePerformance
import com.r2.diablo.base.perf.ktx.perfSettings
import lib.launch.core.Sdk
import lib.launch.core.task.Task

class InitAPM : Task("InitApm") {
    init {
        shouldRunImmediately(true)
    }

    override fun run() {
        DiablobasePerformance.getInstance()
            .initialize(
                Sdk.config.performanceSettings() ?: perfSettings {
                    blackPages = ArrayList()
                    whitePages = ArrayList()
                })
    }
}
