package app.push.track

import com.gallafen.push.api.model.AgooMessage

/** Builds the tracking fields of a push message: id, source and type, as the push click event records them. */
object PushMessageTracker {

    fun create(message: AgooMessage?): Map<String, String> = mapOf(
        "id" to (message?.messageId ?: ""),
        "source" to (message?.messageSource ?: ""),
        "type" to (message?.bizType ?: ""),
        "msg_type" to (message?.msgType?.toString() ?: ""),
        "task_id" to (message?.taskId ?: "")
    )
}
