/*
 * Reads the app channel id and stores it in Diablobase app options. APMTask lists this task's id
 * "channel" as a dependency.
 */
package com.gallafen.startup.task

import com.gallafen.startup.api.IInitTask
import com.r2.diablo.base.Diablobase
import com.r2.diablo.base.app
import com.r2.diablo.arch.library.base.util.AppChannel
import com.r2.diablo.arch.library.base.log.Logger

class ChannelTask : IInitTask {
    override fun taskId(): String {
        return "channel"
    }

    override fun executeTask() {
        val channelId = AppChannel.getChannelId()
        // A null channel id leaves the options untouched, so no channel id is set.
        channelId?.let {
            Logger.log("utdid = $it")
            Diablobase.app.options.setChannelId(channelId)
        }
    }

    override fun taskPriority(): Int {
        return 10000
    }
}
