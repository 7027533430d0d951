/*
 * Adds an event through the CalendarContract provider in three steps. It takes the id of the first
 * calendar row, inserts the event with the device's default time zone, and then, if the event asks
 * for a reminder, inserts an alert reminder tied to the new event id. Any exception is logged and
 * becomes -1.
 */
package sdk.platform.modules.live.stream.util.calendar

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import com.r2.diablo.arch.library.base.log.Logger
import java.util.TimeZone

/**
 * Writes [CalendarEvent]s into the first calendar of the device.
 */
object CalendarWriter {

    /** Returns the id of the new event, or -1 when there is no calendar or writing is refused. */
    @JvmStatic
    fun addEvent(context: Context, event: CalendarEvent): Long {
        try {
            val resolver = context.contentResolver
            // use closes the cursor. A null cursor or one with no rows gives -1 before anything is
            // written.
            val calendarId = resolver.query(
                CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null
            )?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return -1
            val values = ContentValues()
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId)
            values.put(CalendarContract.Events.TITLE, event.title)
            values.put(CalendarContract.Events.DESCRIPTION, event.description)
            values.put(CalendarContract.Events.DTSTART, event.startTime)
            values.put(CalendarContract.Events.DTEND, event.endTime)
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            val eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, values) ?: return -1
            // The id is the last path segment of the returned URI, so ".../events/42" gives 42. A
            // missing or non-numeric segment returns -1, even though the row was inserted.
            val eventId = eventUri.lastPathSegment?.toLongOrNull() ?: return -1
            event.reminder?.let {
                val reminder = ContentValues()
                reminder.put(CalendarContract.Reminders.EVENT_ID, eventId)
                reminder.put(CalendarContract.Reminders.MINUTES, it.minutes)
                reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                // The result of the reminder insert is ignored. If this insert throws, the catch
                // returns -1 even though the event itself was already written.
                resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
            }
            return eventId
        } catch (e: Exception) {
            // No calendar permission or no calendar provider on the device.
            Logger.e(e)
            return -1
        }
    }
}
