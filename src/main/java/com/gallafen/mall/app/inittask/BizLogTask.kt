/*
 * Turns business logging on through BizLogBuilder, imported here under the alias StatEvent, in a
 * task with priority 1000.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.startup.api.IInitTask
import com.gallafen.common.stat.BizLogBuilder as StatEvent

class BizLogTask :IInitTask {

    override fun taskId(): String {
        return "BizLogTask"
    }

    override fun taskPriority(): Int {
        return 1000
    }

    override fun executeTask() {
        StatEvent.setBizLogEnable(true)
    }

}
