/*
 * A filter menu that lists goods options in a RecyclerView and keeps the user's pending choices in
 * a string map keyed by option id, which the item view holders read and change through the
 * QueryStore methods. bindViewModel must run after the view exists, because observer uses
 * viewLifecycleOwner. Each new option list first merges the menu view model's current query into
 * the map and then fills the adapter. The confirm button passes the map to the menu view model,
 * and reset clears it, keeping the "10000" entry when changes to it are disabled.
 */
package com.gallafen.mall.goodslist.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.mall.legacy.goodslist.bean.GoodsCategoryBean
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean
import com.gallafen.mall.goodslist.ui.list.GoodsListViewModel
import com.gallafen.mall.goodslist.ui.menu.viewholder.ProviderInput
import com.gallafen.mall.goodslist.ui.menu.viewholder.ProviderInputWithRange
import com.gallafen.mall.goodslist.ui.menu.viewholder.ProviderMultiSelect
import com.gallafen.mall.goodslist.ui.menu.viewholder.ProviderMultiSelectWithExpand
import com.gallafen.mall.goodslist.ui.menu.viewholder.ProviderSingleSelect
import com.gallafen.mall.goodslist.ui.menu.viewholder.ProviderSwitch
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.gallafen.commonlibrary.utils.StatusBarUtil as StatusBarUtils
import common.app.goods.list.R
import com.gallafen.mall.goodslist.ui.menu.QueryStore
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry
import app.util.ToastUtils

class GoodsOptionFragment : Fragment(), QueryStore {

    private var viewModel: GoodsListMenuViewModel? = null
    private var goodsListViewModel: GoodsListViewModel? = null
    /**
     * Replaced outright when the view model's queryMap LiveData emits, so later edits go into that
     * same map object rather than a private copy.
     */
    private var queryMap: MutableMap<String, String?> = mutableMapOf()
    private var optionAdapter: RecyclerViewAdapter<GoodsOptionBean>? = null
    /**
     * True only when currentParams.disablePriceChange is above 0; missing params count as 0.
     */
    private var disablePriceChange: Boolean = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_option_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<View>(R.id.space_status_bar_height).run {
            // Sizes the spacer to the status bar height so the menu content starts below the
            // status bar.
            layoutParams.height = StatusBarUtils.getStatusBarHeight(this@GoodsOptionFragment.context)
        }
        initView()
    }

    private fun initView() {
        // The resolver returns each bean's displayType, so displayType values 1 to 6 each select
        // one layout and provider class here.
        val registry = ViewTypeRegistry<GoodsOptionBean>(GoodsOptionTypeResolver)
        registry.add(4, R.layout.item_option_input, ProviderInput::class.java, this)
        registry.add(1, R.layout.item_option_input_range, ProviderInputWithRange::class.java, this)
        registry.add(6, R.layout.item_option_multi_select, ProviderMultiSelect::class.java, this)
        registry.add(3, R.layout.item_option_multi_select_expand, ProviderMultiSelectWithExpand::class.java, this)
        registry.add(2, R.layout.item_option_single_select, ProviderSingleSelect::class.java, this)
        registry.add(5, R.layout.item_option_switch, ProviderSwitch::class.java, this)

        // With no context the adapter stays null, and every later adapter call is skipped through
        // the safe calls.
        optionAdapter = context?.run {
            RecyclerViewAdapter<GoodsOptionBean>(this, registry)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(this@GoodsOptionFragment.context)
            setItemViewCacheSize(15)
            adapter = optionAdapter
        }

        requireView().findViewById<TextView>(R.id.tv_reset)?.run {
            setOnClickListener {
                doReset()
            }
        }
        requireView().findViewById<TextView>(R.id.tv_ok)?.run {
            setOnClickListener {
                // Tracking runs only when both view models are bound, and statItemName joins the
                // query keys with ", ", so keys "a" and "b" give "a, b". The map is applied even
                // when tracking is skipped.
                if (viewModel != null && goodsListViewModel != null) {
                    goodsListViewModel!!.trackCategoryClick(
                        GoodsCategoryBean().apply { statItemName = queryMap.entries.joinToString {  it.key } },
                        viewModel?.currentParams,
                        "filter_4_finish"
                    )
                }
                viewModel?.applyQueryMap(queryMap)
            }
        }
    }

    private fun doReset() {
        // 重置的时候，如果不可修改，就不能把本来的价格区间去掉
        val sequence = if (disablePriceChange && queryMap.contains("10000")) {
            queryMap["10000"]
        } else {
            ""
        }
        // Read before clearing, so the toast shows only when some entry existed, even if only the
        // kept "10000" entry remains afterwards.
        val hadQuery = queryMap.isNotEmpty()
        queryMap.clear()
        if (!sequence.isNullOrEmpty()) {
            queryMap["10000"] = sequence
        }

        if (hadQuery) {
            ToastUtils.showToast("重置筛选条件成功")
        }
        // Rebinds every row so each provider reads the cleared values back from getQuery.
        optionAdapter?.notifyDataSetChanged()
        viewModel?.applyQueryMap(queryMap)
        goodsListViewModel?.trackCategoryClick(null, viewModel?.currentParams, "filter_4_reset")
    }


    fun bindViewModel(viewModel: GoodsListMenuViewModel?, goodsListViewModel: GoodsListViewModel) {
        this.viewModel = viewModel
        this.goodsListViewModel = goodsListViewModel
        disablePriceChange = (viewModel?.currentParams?.disablePriceChange ?: 0) > 0
        observer()
    }

    private fun observer() {
        // viewLifecycleOwner throws when the fragment has no view, so this needs a created view.
        viewModel?.optionList?.observe(viewLifecycleOwner) {
            // Existing keys are overwritten by the params' values, and keys set only locally are
            // kept.
            viewModel?.currentParams?.queryMap?.run {
                forEach { entry ->
                    queryMap[entry.key] = entry.value
                }
            }
            checkPriceRange(it)
            optionAdapter?.apply {
                setAll(it)
            }
        }
        viewModel?.queryMap?.observe(viewLifecycleOwner) {
            queryMap = it
            optionAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Disables only the first option whose id is "10000", then returns. The bean is changed before
     * setAll, so its row is bound already disabled.
     */
    private fun checkPriceRange(optionList: List<GoodsOptionBean>?) {
        if (disablePriceChange && !optionList.isNullOrEmpty()) {
            optionList.forEach {
                if ("10000" == it.id) {
                    it.enable = false
                    return
                }
            }
        }
    }

    override fun getQuery(id: String?): String {
        return if (id != null) {
            // A missing key and a stored null value both give "".
            queryMap[id] ?: ""
        } else ""
    }

    override fun addQuery(id: String?, query: String?) {
        if (id != null) {
            // A null query is still stored as a key, so it counts for isNotEmpty in reset and
            // appears in the tracked key list, while getQuery returns "" for it.
            queryMap[id] = query
        }
    }

    override fun removeQuery(id: String?) {
        if (id != null) {
            queryMap.remove(id)
        }
    }

    // Picks the item layout from each option's display type
    object GoodsOptionTypeResolver : ViewTypeRegistry.ViewTypeResolver<GoodsOptionBean> {
        override fun getViewType(list: List<GoodsOptionBean>, pos: Int): Int {
            return list[pos].displayType
        }
    }
}
