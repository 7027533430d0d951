package com.gallafen.commonlibrary.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Calendar-day arithmetic and formatting of times.
 */
object DateUtils {
    /** A day key, e.g. "2024-05-01". */
    const val DATE_PATTERN = "yyyy-MM-dd"

    /** The time of day, e.g. "09:05". */
    val dateFormat: SimpleDateFormat
        get() = SimpleDateFormat("HH:mm", Locale.getDefault())

    @JvmStatic
    fun format(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    /** Calendar days from [from] to [to]: 0 on the same day, 1 when [from] is the day after. */
    @JvmStatic
    fun dayDiff(from: Calendar, to: Calendar): Int {
        val start = startOfDay(to)
        val end = startOfDay(from)
        return Math.round((end - start) / (24 * 3600 * 1000.0)).toInt()
    }

    @JvmStatic
    fun yearDiff(from: Calendar, to: Calendar): Int = from.get(Calendar.YEAR) - to.get(Calendar.YEAR)

    private fun startOfDay(calendar: Calendar): Long = (calendar.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
