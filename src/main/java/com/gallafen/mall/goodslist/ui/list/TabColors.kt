package com.gallafen.mall.goodslist.ui.list

import android.graphics.Color

/**
 * Title colours of the game tabs over a goods list: the selected tab grey_1 (#333333), the others
 * grey_2 (#666666), as the category tabs' TabViewHolder.
 */
object TabColors {
    private val SELECTED = Color.parseColor("#333333")
    private val NORMAL = Color.parseColor("#666666")

    fun selectedColor(): Int = SELECTED

    fun normalColor(): Int = NORMAL
}
