package lib.sdk.core.live.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats dates as yyyyMMddHHmmssSSS, a form that can stand in a file name.
 */
object DateFormatter {
    @JvmStatic
    fun format(date: Date): String = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(date)
}
