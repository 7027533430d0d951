package lib.mall.base.ui.widget.pager

import android.view.View
import androidx.recyclerview.widget.RecyclerView

object ViewPagerRecyclerHelper {
    /** Readies a ViewPager2's inner list: pages swipe without the edge glow. */
    @JvmStatic
    fun configure(recyclerView: RecyclerView) {
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
    }
}
