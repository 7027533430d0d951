package app.mall.goods.list.style

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

/**
 * Colours of an option chip from its style's front colour: the colour when selected, grey
 * otherwise. A missing or unreadable colour falls back to the app's orange.
 */
object ColorStates {
    private const val NORMAL_TEXT = 0xFF333333.toInt()
    private const val NORMAL_BG = 0xFFF5F5F5.toInt()
    private const val FALLBACK = 0xFFFF6A00.toInt()

    private fun parse(frontColor: String?): Int =
        try { if (frontColor.isNullOrEmpty()) FALLBACK else Color.parseColor(frontColor) } catch (e: IllegalArgumentException) { FALLBACK }

    @JvmStatic
    fun getColorStateList(frontColor: String?): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
        intArrayOf(parse(frontColor), NORMAL_TEXT)
    )

    @JvmStatic
    fun getStateDrawable(frontColor: String?): Drawable {
        val selected = GradientDrawable().apply {
            setColor(NORMAL_BG)
            setStroke(2, parse(frontColor))
        }
        val normal = GradientDrawable().apply { setColor(NORMAL_BG) }
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_selected), selected)
            addState(intArrayOf(), normal)
        }
    }
}
