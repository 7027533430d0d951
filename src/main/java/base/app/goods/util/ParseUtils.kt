package base.app.goods.util

import app.store.mall.util.ColorHelper

/** Lenient parsing of the numbers and colours goods data carries as text. */
object ParseUtils {
    /** The number, or 0 when the text is empty or no integer. */
    @JvmStatic
    fun parseInt(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0

    @JvmStatic
    fun parseColor(color: String?, key: String?, fallback: Int): Int = ColorHelper.resolveColor(color, key, fallback)
}
