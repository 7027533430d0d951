/*
 * A FlexboxLayoutManager that reports no vertical scrolling, so its RecyclerView does not scroll
 * vertically; only context reaches the superclass.
 */
package com.gallafen.mall.ui

import android.content.Context
import com.google.android.flexbox.FlexboxLayoutManager

class MaxHeightFlexContainerLayoutManager(
        outerContext: Context, context: Context, flexDirection: Int, flexWrap: Int
) : FlexboxLayoutManager(context, flexDirection, flexWrap) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
