/*
 * Shows a list of hot search words as a two-column grid inside one row of an outer list.
 * onCreateView builds an inner RecyclerView whose adapter binds every word with PosTextViewHolder,
 * and bind later hands the whole list to that adapter. Clicks and exposures from the inner rows
 * come back through a forwarding object to whatever listener this outer holder has when the event
 * happens.
 */
package com.gallafen.mall.live.viewholder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.mall.live.R
import com.gallafen.mall.live.model.HotSearchItem
import com.gallafen.base.uikit.widget.LogViewHolder
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.gallafen.mall.live.listener.OnItemActionListener
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry

class HotSearchGroupHolder : LogViewHolder<List<HotSearchItem>> {

    companion object {
        val layoutId = R.layout.holder_hot_search_group
    }

    /**
     * Stays null until onCreateView runs, so a bind before that drops the list.
     */
    var adapter: RecyclerViewAdapter<HotSearchItem>? = null

    /** The hot words report to this group's own listener (the page's), read when they report. */
    private fun forwardListener() = object : OnItemActionListener<HotSearchItem> {
        // A getter rather than a stored value, so a listener set on this holder after the grid is
        // built is still reached; if the listener is not an OnItemActionListener the safe cast
        // gives null and the event is dropped.
        @Suppress("UNCHECKED_CAST")
        private val groupListener get() = listener as? OnItemActionListener<HotSearchItem>

        override fun onItemClick(item: HotSearchItem?, position: Int, type: Int) {
            groupListener?.onItemClick(item, position, type)
        }

        override fun onItemExposure(item: HotSearchItem?, position: Int, type: Int) {
            groupListener?.onItemExposure(item, position, type)
        }
    }

    constructor(itemView: View) : super(itemView)

    override fun onCreateView(view: View) {
        super.onCreateView(view)
        // A span count of 2 with a span size of 1 for every position puts two words on each grid
        // row.
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }

        // every item is shown with the view type 4, bound to PosTextViewHolder
        val typeRegistry = ViewTypeRegistry<HotSearchItem> { _, _ -> 4 }
        typeRegistry.register(4, PosTextViewHolder.layoutId, PosTextViewHolder::class.java, forwardListener())


        adapter = RecyclerViewAdapter(context, typeRegistry)
        itemView.findViewById<RecyclerView>(R.id.rvHotSearch).apply {
            this.layoutManager = layoutManager
            this.adapter = this@HotSearchGroupHolder.adapter
        }
    }

    override fun bind(list: List<HotSearchItem>?) {
        super.bind(list)
        // A null list leaves whatever items the grid already shows.
        if (list != null) {
            adapter?.setItems(list)
        }
    }
}
