package com.r2.diablo.live.livestream.modules.home.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.r2.diablo.arch.library.base.util.DeviceUtil

/**
 * The gaps of the anchor home page's two-column video grid: 4dp between the columns and under each card, 12dp at
 * the page's left and right edges.
 */
class SpaceItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val context = parent.context
        val gap = DeviceUtil.dpToPx(context, 4f)
        val edge = DeviceUtil.dpToPx(context, 12f)
        val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        if (params == null || params.isFullSpan) {
            return
        }
        if (params.spanIndex == 0) {
            outRect.left = edge
            outRect.right = gap / 2
        } else {
            outRect.left = gap / 2
            outRect.right = edge
        }
        outRect.bottom = gap
    }
}
