/*
 * Sets up performance monitoring at startup and lists "channel" and "utdid" as dependencies, the
 * ids of ChannelTask and UtdidTask. executeTask loads PerformanceConfig, starts the perf module
 * with page block and allow lists, and then hands the loaded config to PerformanceSetup.
 */
package com.gallafen.startup.task

import android.os.Build
import com.gallafen.startup.api.IInitTask
import com.r2.diablo.base.Diablobase
import com.r2.diablo.base.perf.ktx.perf
import com.r2.diablo.base.perf.ktx.perfSettings
import common.app.perf.PerformancePageLists
import common.app.perf.config.PerformanceConfig
import common.monitor.apm.setup.PerformanceSetup

class APMTask() : IInitTask {
    override fun taskId(): String {
        return "apm"
    }

    override fun taskDepend(): List<String> {
        return listOf("channel", "utdid")
    }

    override fun taskPriority(): Int {
        return 10000
    }

    override fun executeTask() {
        // Performance monitoring is not started on a Nexus 5X running Android 6.0.1
        if (Build.MODEL == "Nexus 5X" && Build.VERSION.RELEASE == "6.0.1") {
            return
        }

        PerformanceConfig.init()
        Diablobase.perf.initialize(perfSettings {
            // toMutableList copies each shared page list into a new mutable list for these
            // settings.
            blackPages = PerformancePageLists.blackPages.toMutableList()
            whitePages = PerformancePageLists.whitePages.toMutableList()
        })
        PerformanceSetup.setup(PerformanceConfig.getConfig())
    }
}
