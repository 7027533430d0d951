package shared.app.mall.swipe.touch

import androidx.recyclerview.widget.RecyclerView

/** What a swipe-to-reveal list tells its rows: the swipeable item type and the reveal of a row's hidden actions. */
interface SwipeDelegate<T> {
    fun itemType(): Int

    fun onHiddenExpose(viewHolder: RecyclerView.ViewHolder, position: Int, data: T?)
}
