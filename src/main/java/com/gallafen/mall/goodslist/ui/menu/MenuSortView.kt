/*
 * Shows a vertical list of sort options and keeps exactly one row marked as selected. On
 * construction it inflates the layout, attaches an adapter whose rows are SortViewHolder instances
 * that report taps back to this view, and then observes the view model's sort list. Each new list
 * marks the entry matching the current params' sortId, or else the first entry, passes that
 * entry's name to the view model as a drop option, and replaces the adapter's data. A tap moves
 * the selection flag between rows and forwards the chosen bean to the view model.
 */
package com.gallafen.mall.goodslist.ui.menu

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ViewIds
import com.gallafen.mall.goodslist.ui.menu.viewholder.SortClickListener
import com.gallafen.mall.goodslist.bean.DropOption
import com.gallafen.mall.goodslist.bean.GoodsListParams2
import com.gallafen.mall.legacy.goodslist.bean.GoodsSortBean
import com.gallafen.mall.goodslist.ui.menu.viewholder.SortViewHolder
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry

class MenuSortView(
    context: Context,
    vm: GoodsListMenuViewModel?,
    owner : LifecycleOwner
) : FrameLayout(context), SortClickListener {
    private var adapter: RecyclerViewAdapter<GoodsSortBean>? = null
    private var viewModel: GoodsListMenuViewModel? = null
    /**
     * Index of the row currently flagged as selected; it stays -1 until a list arrives.
     */
    private var selectedPosition = -1

    init {
        LayoutInflater.from(context).inflate(LayoutIds.layout_menu_sort, this)
        val recyclerView = findViewById<RecyclerView>(ViewIds.recyclerview)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // The adapter is created before observing starts, so a list that is already available and
        // delivered at once still has an adapter to receive it.
        initAdapter()
        viewModel = vm
        observeSortList(owner)
    }


    private fun observeSortList(owner: LifecycleOwner) {
        viewModel?.sortList?.observe(owner, Observer {
            val currentParams: GoodsListParams2? = viewModel?.currentParams
            // If the params or their sortId are missing, this becomes 0, which skips the id match
            // and goes straight to the fallback.
            val sortId = currentParams?.sortId ?: 0L

            // Select the sort matching the current params, falling back to the first entry
            var selectedSort: GoodsSortBean? = null
            if (sortId > 0) {
                // Every entry whose id equals sortId is flagged. If ids repeat, the last match
                // sets selectedPosition and selectedSort. For example, sortId 3 with ids [1, 3, 5]
                // selects index 1.
                it?.forEachIndexed { index, sort ->
                    if (sortId == sort.id) {
                        sort.isSelected = true
                        selectedPosition = index
                        selectedSort = sort
                    }
                }
            }
            // When no id matched and the list has items, index 0 becomes the selection. A null or
            // empty list leaves selectedSort null, so the drop option gets a null name.
            if (selectedSort == null && it.isNullOrEmpty().not()) {
                it!![0].isSelected = true
                selectedSort = it[0]
                selectedPosition = 0
            }
            viewModel?.setDropOption(DropOption("排序", selectedSort?.name))

            // The flags are set before the data is handed over, so the rows show the selection on
            // their first bind.
            adapter?.setAll(it)
        })
    }

    private fun initAdapter() {
        val registry = ViewTypeRegistry<GoodsSortBean>()

        registry.register(
            0,
            LayoutIds.item_menu_sort,
            SortViewHolder::class.java,
            this
        )

        adapter = context?.let { RecyclerViewAdapter(it, registry) }
        val recyclerView = findViewById<RecyclerView>(ViewIds.recyclerview)
        recyclerView?.adapter = adapter
    }

    override fun onSortClick(bean: GoodsSortBean?, position: Int?) {
        // Tapping the row that is already selected changes nothing and does not notify the view
        // model again.
        if (position == selectedPosition) {
            return
        }

        // The new row is flagged before the old row is cleared, and a null position is treated as
        // 0.
        adapter?.dataList?.get(position ?: 0)?.isSelected = true
        adapter?.dataList?.get(selectedPosition)?.isSelected = false
        selectedPosition = position ?: 0;
        // Rebinding every row lets both the newly selected row and the previously selected row
        // redraw.
        adapter?.notifyDataSetChanged()

        // The view model is told about the choice only when the tapped row carried a bean.
        if (bean != null) {
            viewModel?.selectSort(bean)
        }
    }

}
