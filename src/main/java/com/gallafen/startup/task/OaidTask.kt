/*
 * Initializes OaidHelper.BuildTagProvider and overrides no dependency or priority.
 */
package com.gallafen.startup.task

import com.gallafen.startup.api.IInitTask
import app.device.OaidHelper

class OaidTask : IInitTask{
    override fun taskId(): String {
        return "oa"
    }

    override fun executeTask() {
        OaidHelper.BuildTagProvider.init()
    }
}
