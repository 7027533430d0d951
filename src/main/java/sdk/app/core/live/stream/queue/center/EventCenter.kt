package sdk.app.core.live.stream.queue.center

import sdk.app.core.live.stream.remind.event.RemindAllowedEvent
import sdk.app.core.live.stream.remind.event.RemindEvent

/**
 * Orders the live room's reminders: reminders posted before [RemindAllowedEvent] wait in the queue;
 * once allowed, the queue is shown one by one in the order posted ([current] is the one showing).
 */
class EventCenter private constructor() {

    private val queue = ArrayDeque<RemindEvent>()
    var allowed = false
        private set
    var current: RemindEvent? = null
        private set

    fun post(event: RemindEvent) {
        if (event is RemindAllowedEvent) {
            allowed = true
        } else {
            queue.addLast(event)
        }
        if (allowed && current == null) {
            current = queue.removeFirstOrNull()
        }
    }

    /** The showing reminder is done: the next one in the queue shows. */
    fun clearRemind() {
        current = if (allowed) queue.removeFirstOrNull() else null
    }

    fun release() {
        queue.clear()
        current = null
        allowed = false
    }

    fun pending(): List<RemindEvent> = queue.toList()

    companion object {
        private val INSTANCE = EventCenter()

        @JvmStatic
        fun getInstance(): EventCenter = INSTANCE
    }
}
