package app.push.log

import com.gallafen.common.stat.BizLogBuilder

/** Records what became of an arrived push message: received, shown as a notification, or not shown and why. */
object PushLogger {

    fun logReceived(fields: Map<String, String>) {
        BizLogBuilder.create("push_message_received").putAll(fields).commit()
    }

    fun logShown(fields: Map<String, String>) {
        BizLogBuilder.create("push_message_shown").putAll(fields).commit()
    }

    fun logNotShown(fields: Map<String, String>, reason: String) {
        BizLogBuilder.create("push_message_not_shown").putAll(fields).put("reason", reason).commit()
    }
}
