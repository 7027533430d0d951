/*
 * Turns one GiftPagerItem into a page of gifts. The item view is itself a RecyclerView laid out as
 * a four-column grid, and its adapter creates GiftItemViewHolder cells. Binding stamps each gift
 * with its one-based page number and hands the list to the adapter. Clicks on a gift that is not
 * already selected go to GiftSelectListener, and refreshItem lets the owner redraw a single cell
 * after the selection changes.
 */
package com.r2.diablo.live.livestream.modules.gift.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.model.ItemListProvider
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry
import com.r2.diablo.arch.component.hradapter.viewholder.event.OnItemClickListener
import com.r2.diablo.live.base.ktutils.intDpToPx
import com.r2.diablo.live.livestream.entity.gift.GiftInfo
import com.r2.diablo.live.livestream.entity.gift.GiftPagerItem

class GiftPagerViewHolder(itemView: View, itemPadding: Int, selectListener: GiftSelectListener?) : ItemViewHolder<GiftPagerItem>(itemView) {

    @JvmField
    var recyclerView: RecyclerView
    @JvmField
    var adapter: RecyclerViewAdapter<GiftInfo>? = null

    init {
        // The item view must be a RecyclerView or this cast throws; removing the item animator
        // makes notifyItemChanged redraw a cell without a change animation.
        recyclerView = itemView as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(getContext(), 4)
        recyclerView.itemAnimator = null
        val viewTypeRegistry = ViewTypeRegistry<GiftInfo>(ViewTypeRegistry.DefaultFactoryHelper())
        viewTypeRegistry.add(0) { viewGroup, _ ->
            val view: View = LayoutInflater.from(viewGroup.context).inflate(GiftItemViewHolder.layoutId, viewGroup, false)
            val viewHolder = GiftItemViewHolder(view)
            val layoutParams = view.layoutParams
            // Cell height is 84 dp plus itemPadding above and below; for example, itemPadding 6 px
            // gives intDpToPx(84) + 12 px, and the width fills the grid column.
            layoutParams.height = intDpToPx(84) + itemPadding * 2
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            viewHolder.setOnItemClickListener(object : OnItemClickListener<GiftInfo> {
                override fun onItemClicked(view: View?, itemListProvider: ItemListProvider<*>?, position: Int, giftInfo: GiftInfo?) {
                    // Clicks on a null gift or one that is already selected are ignored, so the
                    // listener fires only when the selection would change.
                    if (giftInfo != null && !giftInfo.currentSelect) {
                        selectListener?.onGiftSelected(giftInfo)
                    }
                }
            })
            viewHolder
        }
        adapter = RecyclerViewAdapter<GiftInfo>(getContext(), ArrayList<GiftInfo>(), viewTypeRegistry)
        recyclerView.adapter = adapter
    }

    interface GiftSelectListener {
        fun onGiftSelected(giftInfo: GiftInfo)
    }

    override fun onBindItemData(item: GiftPagerItem) {
        super.onBindItemData(item)
        val giftList: List<GiftInfo> = item.giftInfo
        // An empty list leaves the adapter's previous contents in place.
        if (giftList.isNotEmpty()) {
            for (giftInfo: GiftInfo in giftList) {
                // The first page gets 1; GiftItemViewHolder reports this value as the position
                // field of its show event.
                giftInfo.currentPage = adapterPosition + 1
            }
            adapter?.run {
                setAll(giftList)
            }
        }
    }

    /**
     * position is an index within this page's adapter, not within the whole gift list.
     */
    fun refreshItem(position: Int) {
        adapter?.notifyItemChanged(position)
    }

}
