/*
 * Starts the BizLogSdk through its Init entry when the task with id "BizLogInitTask" runs.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.startup.api.IInitTask
import lib.mall.common.manager.bizlog.BizLogSdk

class BizLogInitTask : IInitTask {

    override fun taskId() = "BizLogInitTask"

    override fun executeTask() {
        BizLogSdk.Init.start()
    }
}
