/*
 * Lets only rows of the delegate's item type swipe, and only to the left, with no dragging. After
 * a swipe it records the row in openedHolder, so that ItemTouchHelperExtension can close it, and
 * passes the row's data to the delegate.
 */
package com.gallafen.mall.recyclerview.swiped

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import shared.app.mall.swipe.touch.SwipeDelegate

/** Lets the rows of the delegate's item type swipe left to reveal their hidden actions. */
class SwipeCallback<T>(private val delegate: SwipeDelegate<T>) : ItemTouchHelper.Callback() {

    var isSwipeEnabled = true

    internal var config = SwipeConfig()

    /** The row left open by the last swipe, closed by [ItemTouchHelperExtension.closeOpened]. */
    internal var openedHolder: RecyclerView.ViewHolder? = null

    fun enableSwipe(enable: Boolean) {
        isSwipeEnabled = enable
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Any other view type gets no swipe flag, so swiping a header or footer row does nothing.
        val swipe = if (isSwipeEnabled && viewHolder.itemViewType == delegate.itemType()) ItemTouchHelper.LEFT else 0
        return makeMovementFlags(0, swipe)
    }

    override fun isItemViewSwipeEnabled() = isSwipeEnabled

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder) = config.threshold

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    @Suppress("UNCHECKED_CAST")
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Stored before the delegate call, so closeOpened can find this row even if the delegate
        // closes it at once.
        openedHolder = viewHolder
        // A holder that is not an ItemViewHolder yields null data; its adapterPosition may be
        // NO_POSITION.
        val data = (viewHolder as? ItemViewHolder<*>)?.data as? T
        delegate.onHiddenExpose(viewHolder, viewHolder.adapterPosition, data)
    }
}
