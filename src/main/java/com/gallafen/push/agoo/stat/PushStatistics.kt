package com.gallafen.push.agoo.stat

import com.gallafen.common.stat.BizLogBuilder
import com.gallafen.push.api.model.PushData

/** Stats of a push notification that a vendor channel showed and the user tapped. */
object PushStatistics {
    @JvmStatic
    fun reportClick(pushData: PushData?) = report("push_message_click", pushData)

    @JvmStatic
    fun reportShow(pushData: PushData?) = report("push_message_shown", pushData)

    private fun report(action: String, pushData: PushData?) {
        BizLogBuilder.create(action)
            .put("id", pushData?.msgId ?: "")
            .put("push_id", pushData?.pushId ?: "")
            .put("msg_type", pushData?.msgType?.toString() ?: "")
            .commit()
    }
}
