package sdk.app.core.live.stream.remind.event

/**
 * The live room's reminders, in the order the room queues them: the live info bar, the account bar,
 * the ad bar and dialogs; [RemindAllowedEvent] says reminders may show now (the room's first delay
 * has passed).
 */
open class RemindEvent(val name: String)

class LiveRemindEvent : RemindEvent("live")
