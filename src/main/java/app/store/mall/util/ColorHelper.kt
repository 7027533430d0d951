package app.store.mall.util

import android.graphics.Color
import com.r2.diablo.arch.library.base.log.Logger

/** Parses a colour the backend sends for a tag; an empty or malformed one gives the fallback. */
object ColorHelper {
    @JvmStatic
    fun resolveColor(color: String?, key: String?, fallback: Int): Int {
        if (color.isNullOrEmpty() || color == "#" || color == "#null") return fallback
        return try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            Logger.w("ColorHelper: bad colour $color for $key")
            fallback
        }
    }
}
