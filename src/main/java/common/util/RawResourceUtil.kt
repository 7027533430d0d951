package common.util

import android.content.Context

/** Reads a raw resource as UTF-8 text. */
object RawResourceUtil {
    @JvmStatic
    fun readText(context: Context, resId: Int): String =
        context.resources.openRawResource(resId).bufferedReader(Charsets.UTF_8).use { it.readText() }
}
