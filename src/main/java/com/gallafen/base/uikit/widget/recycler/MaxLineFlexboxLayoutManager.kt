/*
 * Caps a flexbox RecyclerView layout at a set number of lines by trimming the line list the base
 * manager builds; the default limit keeps every line.
 */
package com.gallafen.base.uikit.widget.recycler

import android.content.Context
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * 限制最大行数的FlexboxLayoutManager
 */
class MaxLineFlexboxLayoutManager(context: Context, @FlexDirection flexDirection: Int = FlexDirection.ROW, @FlexWrap flexWrap: Int = FlexWrap.WRAP) : FlexboxLayoutManager(context, flexDirection, flexWrap) {

    private var maxLines: Int = Int.MAX_VALUE

    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
    }

    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        val internal = super.getFlexLinesInternal()
        val run = internal.size

        // Zero or below means no limit. With 5 lines and a limit of 3, subList(3, 5) is cleared,
        // and that clears the list the base class returned, so it shrinks to 3 lines. A new limit
        // from setMaxLines applies the next time the lines are fetched.
        if (1 <= maxLines && run > maxLines) {
            internal.subList(maxLines, run).clear()
        }

        return internal
    }

}
