/*
 * A startup task that reports device information at most once per day, as LogManager counts days.
 */
package com.gallafen.mall.task

import android.app.Activity
import app.device.DeviceInfoReporter
import app.stats.log.LogManager
import com.gallafen.startup.api.IDelayTask

/** Reports the device information once a day. */
class ReportDeviceTask : IDelayTask {
    override fun executeTask(activity: Activity?) {
        if (LogManager.isReportedToday()) {
            return
        }
        DeviceInfoReporter().reportDeviceInfo()
        // Marked only after the report call returns, so if reporting throws, the day stays
        // unmarked and a later run tries again.
        LogManager.markReportedToday()
    }

    override fun delayTime(): Long = 3000L

    override fun taskId(): String = "ReportDeviceTask"
}
