package com.gallafen.mall.recyclerview.swiped

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** An ItemTouchHelper whose swiped row stays open on its hidden actions until it is closed. */
class ItemTouchHelperExtension(private val callback: SwipeCallback<*>, config: SwipeConfig) : ItemTouchHelper(callback) {

    private var recyclerView: RecyclerView? = null

    init {
        callback.config = config
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        super.attachToRecyclerView(recyclerView)
    }

    /** Closes the open row: the adapter binds it again in place, which puts it back. */
    fun closeOpened() {
        val holder = callback.openedHolder ?: return
        callback.openedHolder = null
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            recyclerView?.adapter?.notifyItemChanged(position)
        }
    }

    fun closeOpenedItem() = closeOpened()
}
