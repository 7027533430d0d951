/*
 * Builds a price filter panel that keeps two copies of the selection: a working map that rows
 * registered with this view as their query callback edit, and a committed map copied back into it
 * each time the panel becomes visible. Both maps are refilled from the view model's price
 * condition when search conditions load successfully or the loading flag emits, and the callback
 * is then told the selection. Reset clears only the working map, while confirm commits it and
 * reports the committed map.
 */
package com.gallafen.mall.goodslist3.menu

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.ResultBuilder
import com.gallafen.mall.goodslist3.bean.SearchConditionDTO
import com.gallafen.mall.goodslist3.menu.bean.SearchCondition
import com.gallafen.mall.goodslist3.ui.menu.viewholder.ProviderInput
import com.gallafen.mall.goodslist3.ui.menu.viewholder.ProviderInputWithRange
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import com.gallafen.mall.goodslist3.ui.menu.callback.OptionQueryCallback

@SuppressLint("ViewConstructor")
internal class MenuPriceOptionView(
        context: Context,
        private val viewModel: GoodsListMenuViewModel3?,
        private val owner: LifecycleOwner,
        private val callback: SelectInfoCallback<Map<String, SearchConditionDTO>>?
) : FrameLayout(context), OptionQueryCallback {
    /**
     * Committed selection, copied into queries on every show, so edits that were never confirmed
     * are dropped once the panel is hidden and shown again.
     */
    private val savedQueries = mutableMapOf<String, SearchConditionDTO>()
    /**
     * Working selection keyed by param key, changed by rows through addQuery and removeQuery and
     * read back through getQuery.
     */
    private val queries = mutableMapOf<String, SearchConditionDTO>()
    private var adapter: RecyclerViewAdapter<SearchCondition>? = null

    init {
        LayoutInflater.from(context).inflate(LayoutIds.goods_list_3_view_price_option, this)
        setupViews()
        observeData()
    }

    /**
     * A null key is ignored, and an existing key has its condition replaced.
     */
    override fun addQuery(paramKey: String?, condition: SearchConditionDTO) {
        if (paramKey != null) queries.put(paramKey, condition)
    }

    override fun getQuery(paramKey: String): SearchConditionDTO? =
            queries[paramKey]

    override fun removeQuery(paramKey: String?) {
        if (paramKey != null) queries.remove(paramKey)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Only the VISIBLE change restores; hiding keeps unconfirmed edits until the next show
        // overwrites them.
        if (visibility == View.VISIBLE) {
            queries.clear()
            queries.putAll(savedQueries)
            adapter?.notifyDataSetChanged()
        }
    }

    private fun observeData() {
        viewModel?.searchConditionResult?.let { liveData ->
            val resultBuilder = ResultBuilder<SearchCondition>()
            resultBuilder.onSuccess { result ->
                queries.clear()
                savedQueries.clear()
                // Both maps receive the same entries, so the working and committed selections
                // start out equal after a load.
                viewModel.optionParams.priceCondition?.entries?.forEach {
                    queries.put(it.key, it.value)
                    savedQueries.put(it.key, it.value)
                }
                callback?.let { it.notifySelection(queries, true) }
                adapter?.b(listOf(result))
            }
            // 按请求状态分发到对应的回调
            liveData.observe(owner, Observer {
                val state = ResultConverter.convert(it)
                if (state is ResultState.ResultSuccess) {
                    @Suppress("UNCHECKED_CAST")
                    val data = (state.data as DiabloDataResult<SearchCondition>?)?.result
                    // A success with a null result goes to the empty action, not the success
                    // action.
                    if (data != null) {
                        resultBuilder.successAction(data)
                    } else {
                        resultBuilder.emptyAction()
                    }
                } else if (state is ResultState.ResultLoading) {
                    resultBuilder.loadingAction()
                } else if (state is ResultState.ResultError) {
                    resultBuilder.errorAction(state.code, state.message)
                }
            })
        }
        // Runs on every emission whatever its value, refilling both maps as a successful load does
        // but only refreshing the existing rows.
        viewModel?.loading?.observe(owner, Observer { b: Boolean? ->
            queries.clear()
            savedQueries.clear()
            viewModel.optionParams.priceCondition?.entries?.forEach {
                queries.put(it.key, it.value)
                savedQueries.put(it.key, it.value)
            }
            callback?.let { it.notifySelection(queries, true) }
            adapter?.notifyDataSetChanged()
        })
    }

    fun applyQueries() {
        // Both maps are emptied before the copy, so the committed selection and the map passed to
        // the callback end up empty.
        queries.clear()
        savedQueries.clear()
        savedQueries.putAll(queries)
        adapter?.notifyDataSetChanged()
        callback?.let { it.notifySelection(savedQueries) }
    }

    private fun setupViews() {
        // View type 4 gets the single input row and 1 gets the range row, so a condition with no
        // displayType, which resolves to 1, gets the range row.
        val registry = ItemTypeRegistry<SearchCondition>(DisplayTypeResolver).apply {
            register(4, LayoutIds.item_option_input_3, ProviderInput::class.java, this@MenuPriceOptionView)
            register(1, LayoutIds.item_option_input_range_3, ProviderInputWithRange::class.java, this@MenuPriceOptionView)
        }
        adapter = context?.let { RecyclerViewAdapter(it, registry) }
        findViewById<RecyclerView>(MenuViewIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            setItemViewCacheSize(15)
            adapter = this@MenuPriceOptionView.adapter
        }
        // Reset leaves the committed selection alone, so it comes back on the next show unless
        // confirm is pressed first.
        findViewById<TextView>(MenuViewIds.tv_reset)?.setOnClickListener {
            clearQueries()
        }
        findViewById<TextView>(MenuViewIds.tv_ok)?.setOnClickListener {
            // Confirm replaces the committed selection with the working one, then refreshes rows
            // and reports the committed map to the callback.
            savedQueries.clear()
            savedQueries.putAll(queries)
            adapter?.notifyDataSetChanged()
            callback?.let { it.notifySelection(savedQueries) }
        }
    }

    private fun clearQueries() {
        this.queries.clear()
        adapter?.notifyDataSetChanged()
    }
}
