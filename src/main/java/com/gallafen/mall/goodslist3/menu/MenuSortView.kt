/*
 * Shows a list of sort options in a RecyclerView and keeps one option marked as selected. The view
 * model's sort result fills the list: the option whose id equals the sortId in optionParams is
 * selected, or else the first option. A second observer on the loading data re-applies that sortId
 * to the items already shown. Taps arrive through onSortSelected, which moves the selection mark
 * and reports the new choice to sortCallback.
 */
package com.gallafen.mall.goodslist3.menu

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.ResultBuilder
import com.gallafen.mall.goodslist3.menu.bean.GoodsSortBean
import com.gallafen.mall.goodslist3.menu.viewholder.SortViewHolder
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import com.gallafen.mall.goodslist3.menu.listener.SortItemListener
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState

class MenuSortView(context: Context,
                   private var viewModel: GoodsListMenuViewModel3?,
                   owner: LifecycleOwner,
                   private val sortCallback: SelectInfoCallback<GoodsSortBean?>?) : FrameLayout(context), SortItemListener {

    /**
     * Stays null if context is null, so every adapter access below is null-guarded.
     */
    private var adapter: RecyclerViewAdapter<GoodsSortBean>? = null

    /**
     * Index of the selected item, or -1 when no item is selected.
     */
    private var selectedPosition: Int = -1

    init {
        // The layout must be inflated into this view before findViewById can return the
        // RecyclerView.
        LayoutInflater.from(context).inflate(LayoutIds.layout_menu_sort, this)
        findViewById<RecyclerView>(MenuViewIds.recyclerview)?.apply {
            layoutManager = LinearLayoutManager(context)
        }
        // The adapter is created before observing, so the success handler's setData has a target.
        initAdapter()
        observeViewModel(owner)

    }

    private fun observeViewModel(owner: LifecycleOwner) {
        val data = viewModel?.sortResult
        if(data != null) {
            val builder = ResultBuilder<List<GoodsSortBean>>().apply {
                onSuccess {
                    var data: GoodsSortBean? = null
                    // A missing view model, missing params or missing sortId all become 0, which
                    // skips the id match below.
                    var select = viewModel?.optionParams?.sortId ?: 0L
                    if (select > 0 && it != null) {
                        // item选中修改
                        it.forEachIndexed { index, goodsSortBean ->
                            if (select == goodsSortBean.id) {
                                // No loop break: if two items share the id, both are flagged and
                                // the later one becomes selectedPosition.
                                it[index].isSelected = true
                                selectedPosition = index
                                data = goodsSortBean
                            }
                        }
                    }
                    if (data == null && !it.isNullOrEmpty()) { //参数中没有增加sort，默认选中第一个
                        it[0].isSelected = true
                        data = it[0]
                        selectedPosition = 0
                    }

                    // The callback runs before setData and also runs when the list is empty,
                    // passing null.
                    sortCallback?.onSelected(data, true)
                    adapter?.setData(it)

                }
            }
            data.observe(owner, Observer {
                // A success whose result is null runs onDataEmpty instead of onSuccess.
                val n = ResultConverter.convert(it)
                when (n) {
                    is ResultState.ResultSuccess<*> -> {
                        (n.data as DiabloDataResult<List<GoodsSortBean>>?)?.result?.let { sortlist ->
                            builder?.onSuccess?.invoke(sortlist)
                        } ?: builder?.onDataEmpty?.invoke()

                    }
                    is ResultState.ResultLoading -> {
                        builder?.onLoading?.invoke()
                    }
                    is ResultState.ResultError -> {
                        builder?.onFailed?.invoke(n.errorCode, n.errorMsg)
                    }
                }

            })
        }
        viewModel?.loading?.observe(owner, Observer {
            // 按参数中的sortId同步选中状态
            val sortId =  viewModel?.optionParams?.sortId?:0L
            if(sortId > 0) {
                var data: GoodsSortBean? = null
                // If no item's id equals sortId, every item is cleared and sortCallback receives
                // null.
                selectedPosition = -1
                adapter?.dataList?.forEachIndexed { index, goodsSortBean ->
                    if(sortId == goodsSortBean.id) {
                        selectedPosition = index
                        adapter?.dataList?.get(index)?.isSelected = true
                        data = goodsSortBean
                    } else {
                        adapter?.dataList?.get(index)?.isSelected = false
                    }
                }
                sortCallback?.onSelected(data, true)
                // Flags were changed in place, so a full refresh is needed to redraw them.
                adapter?.notifyDataSetChanged()
            }
        })
    }

    private fun initAdapter() {
        val registry: ItemTypeRegistry<GoodsSortBean> = ItemTypeRegistry()
        registry.register(0, LayoutIds.item_menu_sort, SortViewHolder::class.java, this)
        adapter = context?.let { RecyclerViewAdapter(it, registry) }
        findViewById<RecyclerView>(MenuViewIds.recyclerview)?.apply {
            adapter = this@MenuSortView.adapter
        }
    }

    override fun onSortSelected(sort: GoodsSortBean?, position: Int?) {



        // Tapping the item that is already selected does nothing and reports nothing.
        if (position == selectedPosition) {
            // 不刷新
        } else {
            // A null position is treated as 0. Example: selected 2, tap 0: item 0 is set, item 2
            // is cleared, and selectedPosition becomes 0.
            adapter?.dataList?.get(position ?: 0)?.isSelected = true
            // getOrNull makes the clear a no-op while selectedPosition is still -1.
            adapter?.dataList?.getOrNull(selectedPosition)?.isSelected = false
            selectedPosition = position ?: 0
            adapter?.notifyDataSetChanged()
            sort?.apply {
                // Only a non-null sort is reported, and without the second true argument used in
                // the observers.
                sortCallback?.onSelected(sort)
            }
        }

    }
}
