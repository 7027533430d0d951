/*
 * Shows a component's live items as a two-column grid of Main1ColumnLiveItemHolder cards in a
 * nested RecyclerView. bind passes a non-empty attrs list to bindItems. bindItems sets up the list
 * and adapter once through initList, numbers each item's pos and hands the list to the adapter.
 */
package com.gallafen.mall.main2.viewholder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.mall.main2.bean.ComponentBean
import com.gallafen.mall.main2.bean.HomeLiveInfo
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.ui.CustomGridDecoration
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.library.base.util.DensityUtils
import com.gallafen.mall.res.ResIds
import com.gallafen.mall.res.ResLayouts
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry

class Main1Row2LiveItemHolder(itemView: View) : LogViewHolder<ComponentBean>(itemView) {
    companion object {
        val layoutResId = ResLayouts.main2_item_live_1row2live
    }

    var adapter: RecyclerViewAdapter<HomeLiveInfo>? = null

    override fun bind(bean: ComponentBean?) {
        // An empty or missing list skips bindItems, so the adapter keeps showing whatever it held
        // before.
        super.bind(bean)
        (bean?.attrs as? List<HomeLiveInfo>)?.let { itemList ->
            if (itemList.isNotEmpty()) {
                bindItems((itemList as List<HomeLiveInfo>))
            }
        }
    }

    fun initList() {
        // The adapter doubles as the created-once flag, so later binds reuse the same layout
        // manager, decoration and adapter.
        if (adapter == null) {
            val listView = helper.getView(ResIds.liveList) as RecyclerView
            val manager = GridLayoutManager(context, 2)
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Every item takes one of the two spans, which gives two equal columns.
                    return 1
                }
            }
            listView.layoutManager = manager
            listView.addItemDecoration(CustomGridDecoration(2, DensityUtils.dp(7), 0))

            // every item uses view type 1, the one-column live card
            val typeRegistry = ViewTypeRegistry<HomeLiveInfo>(ViewTypeRegistry.TypeResolver { _, _ -> 1 })
            typeRegistry.register(1, Main1ColumnLiveItemHolder.layoutResId, Main1ColumnLiveItemHolder::class.java)
            adapter = RecyclerViewAdapter<HomeLiveInfo>(context, typeRegistry)
            listView.adapter = adapter
        }
    }

    fun bindItems(itemList: List<HomeLiveInfo>?) {
        initList()
        var pos = 0
        itemList?.let {
            for (item in it) {
                // pos is zero-based in list order and is written into the items themselves. The
                // column cards report it plus one, so the first card reports position 1.
                item.pos = pos
                pos++
            }
            adapter?.setAll(it)
        }
    }
}
