/*
 * Reads the device utdid and saves it in Diablobase app options. APMTask and AgooTask both list
 * this task's id "utdid" as a dependency.
 */
package com.gallafen.startup.task

import com.gallafen.startup.api.IInitTask
import com.r2.diablo.base.Diablobase
import com.r2.diablo.base.app
import com.r2.diablo.arch.library.base.util.DeviceInfo2
import com.r2.diablo.arch.library.base.log.Logger

class UtdidTask : IInitTask {
    override fun taskId(): String {
        return "utdid"
    }

    override fun executeTask() {
        val utdid = DeviceInfo2.getUtdid()
        // A null utdid skips both the log line and the options update.
        utdid?.let {
            Logger.log("utdid = $it")
            Diablobase.app.options.setUtdid(utdid)
        }
    }

    override fun taskPriority(): Int {
        return 10000
    }
}
