/*
 * Pads items of a two-column RecyclerView grid, putting spacing above each item and splitting the
 * side gap by adapter position parity.
 */
package com.gallafen.mall.live.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration : RecyclerView.ItemDecoration(){
    /**
     * Spacing between items in a two-column grid.
     * **/
    @JvmField
    var spacing:Int = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        var column: Int = parent.getChildAdapterPosition(view) % 2
        // With spacing 10, even positions get left 0 and right 5, and odd positions get left 5 and
        // right 0.
        outRect.left = column * spacing/2
        outRect.right = spacing - (column + 1) * spacing/2
        outRect.top = spacing
    }
}
