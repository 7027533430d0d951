package com.gallafen.mall.goodslist3.util

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

/**
 * Colours of an activity filter option from its style colour: the text in that colour when the
 * option is selected and grey otherwise; a rounded background tinted with it when selected and a
 * light grey one otherwise. An unreadable colour falls back to the list's orange.
 */
object OptionStyleHelper {
    private const val DEFAULT_COLOR = "#FF9900"
    private const val NORMAL_TEXT = "#5F6166"
    private const val NORMAL_BACKGROUND = "#F5F6F7"

    @JvmStatic
    fun createTextColors(frontColor: String?): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
        intArrayOf(parse(frontColor), Color.parseColor(NORMAL_TEXT))
    )

    @JvmStatic
    fun createBackground(frontColor: String?): Drawable = StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_selected), rounded(parse(frontColor) and 0x00FFFFFF or 0x1A000000))
        addState(intArrayOf(), rounded(Color.parseColor(NORMAL_BACKGROUND)))
    }

    private fun rounded(color: Int) = GradientDrawable().apply {
        cornerRadius = 8f
        setColor(color)
    }

    private fun parse(color: String?): Int = try {
        Color.parseColor(if (color.isNullOrEmpty()) DEFAULT_COLOR else color)
    } catch (e: IllegalArgumentException) {
        Color.parseColor(DEFAULT_COLOR)
    }
}
