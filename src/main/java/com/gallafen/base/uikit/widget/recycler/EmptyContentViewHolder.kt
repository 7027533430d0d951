/*
 * A view holder that stretches its item view to fill the RecyclerView in both directions each time
 * data is bound.
 */
package com.gallafen.base.uikit.widget.recycler

import androidx.recyclerview.widget.RecyclerView

import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder

class EmptyContentViewHolder<D> protected constructor() :
    ItemViewHolder<D>(null) {
    override fun bindData(data: D) {
        super.bindData(data)
        // The size is only applied when an item view exists.
        if (itemView != null) {
            itemView!!.layoutParams =
                RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
        }
    }
}
