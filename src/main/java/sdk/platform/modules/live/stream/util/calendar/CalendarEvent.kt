package sdk.platform.modules.live.stream.util.calendar

/**
 * One event for the device calendar: times in milliseconds, and the reminder that goes with it.
 */
class CalendarEvent(
    val title: String?,
    val description: String?,
    val startTime: Long,
    val endTime: Long,
    val reminder: Reminder?
) {
    /** A reminder [minutes] before the event starts. */
    class Reminder(val minutes: Int)
}
