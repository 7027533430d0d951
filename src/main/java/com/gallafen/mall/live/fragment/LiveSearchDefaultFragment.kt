/*
 * Shows the default state of live search: a wrapping grid of history keywords under a deletable
 * title row, plus a hot-search group, all built from a list of typed entries that the shared view
 * model publishes. A view-type registry maps each entry's type number to a holder and a listener:
 * 0 is the title, 1 a history keyword and 2 the hot-search group. The adapter uses that registry,
 * and onInitView attaches it to the list and observes the view model. Clicks save the keyword to
 * history and log click events, exposures log exposure events, and loading starts in initData and
 * repeats whenever the fragment is shown again.
 */
package com.gallafen.mall.live.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.mall.live.R
import com.gallafen.mall.live.listener.OnItemActionListener
import com.gallafen.mall.live.model.HotSearchItem
import app.mall.live.search.model.HistoryItem as SearchTextItem
import app.mall.live.search.model.TitleItem as SearchTitleItem
import com.gallafen.mall.live.viewholder.BgTextViewHolder
import com.gallafen.mall.live.viewholder.HotSearchGroupHolder
import com.gallafen.mall.live.viewholder.TitleViewHolder
import com.gallafen.mall.live.viewmodel.LiveSearchViewModel
import com.gallafen.mall.ui.dialog.DialogHelper as CommonDialogFactory
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.model.TypeEntry
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry

class LiveSearchDefaultFragment : BaseDataFragment() {

    /**
     * Built lazily when the adapter is first created. The listeners read viewModel only when they
     * fire, not when they are registered.
     */
    private val factory: ViewTypeRegistry<TypeEntry<*>> by lazy {
        // item view type is taken from the item itself
        ViewTypeRegistry<TypeEntry<*>> { data, position -> data[position].itemType }.also { registry ->
            registry.add(0, TitleViewHolder.layoutRes, TitleViewHolder::class.java, object : OnItemActionListener<SearchTitleItem> {
                // Tapping the title asks for confirmation. Only the positive button clears
                // history, logs the deletion and reloads; any other button just dismisses the
                // dialog.
                override fun onItemClick(item: SearchTitleItem?, position: Int, type: Int) {
                    activity?.let {
                        CommonDialogFactory.createDialog(it, "", "确定删除全部历史记录？", "确定", "取消", DialogInterface.OnClickListener { dialog, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                viewModel.clearSearchHistory()
                                viewModel.trackEvent(false, bizLogPageName ?: "", "delete_history")
                                //再次请求页面数据
                                viewModel.loadDefaultSearchPage()
                                dialog.dismiss()
                            } else {
                                dialog.dismiss()
                            }
                        }, true).show()
                    }
                }
            })
            registry.add(1, BgTextViewHolder.layoutId, BgTextViewHolder::class.java, object : OnItemActionListener<SearchTextItem> {
                override fun onItemClick(item: SearchTextItem?, position: Int, type: Int) {
                    // A null item falls back to the empty keyword rather than skipping the save.
                    val searchText = item?.keyword ?: ""
                    viewModel.saveSearchHistory(searchText, "history")
                    // Two click events are sent: one for the history section as a whole, then one
                    // for the item with its position, keyword and keyword type.
                    viewModel.trackEvent(false, bizLogPageName ?: "", "history")
                    viewModel.trackEvent(false, bizLogPageName ?: "", "history", "item", item?.keyword) {
                        it.put("position", position)
                        it.put("keyword", item?.keyword)
                        it.put("keyword_type", "history")
                    }
                }

                // Mirrors the item click event but passes true as the first argument. Throughout
                // this class, true is passed for exposures and false for clicks.
                override fun onItemExposure(item: SearchTextItem?, position: Int, type: Int) {
                    viewModel.trackEvent(true, bizLogPageName ?: "", "history", "item", item?.keyword) {
                        it.put("position", position)
                        it.put("keyword", item?.keyword)
                        it.put("keyword_type", "history")
                    }
                }
            })
            registry.add(2, HotSearchGroupHolder.layoutId, HotSearchGroupHolder::class.java, object : OnItemActionListener<HotSearchItem> {
                override fun onItemClick(item: HotSearchItem?, position: Int, type: Int) {
                    // Read from the latest preInfoLive value at click time. If no pre-info has
                    // arrived yet, the safe-call chain yields null and null is put for
                    // search_words.
                    val hotSearchWordsDeliver = (viewModel.preInfoLive.value)?.data?.result?.hotSearchWordsDeliver
                    val searchText = item?.keyword ?: ""
                    viewModel.saveSearchHistory(searchText, "hot_search")
                    viewModel.trackEvent(false, bizLogPageName ?: "", "hotlist")
                    viewModel.trackEvent(false, bizLogPageName ?: "", "hotlist", "item", item?.keyword) {
                        it.put("position", position)
                        it.put("keyword", item?.keyword)
                        it.put("keyword_type", "hot_search")
                        it.put("search_words", hotSearchWordsDeliver)
                    }
                }

                override fun onItemExposure(data: HotSearchItem?, position: Int, type: Int) {
                    val hotSearchWordsDeliver = (viewModel.preInfoLive.value)?.data?.result?.hotSearchWordsDeliver
                    viewModel.trackEvent(true, bizLogPageName ?: "", "hotlist", "item", data?.keyword) {
                        it.put("position", position)
                        it.put("keyword", data?.keyword)
                        it.put("keyword_type", "hot_search")
                        it.put("search_words", hotSearchWordsDeliver)
                    }
                }
            })
        }
    }

    private val adapter: RecyclerViewAdapter<TypeEntry<*>> by lazy {
        // requireContext throws if the fragment is not attached, so the adapter must first be
        // touched after attachment, as onInitView does.
        RecyclerViewAdapter(requireContext(), factory)
    }

    /**
     * Scoped to the parent fragment when there is one, so this page shares the view model, its
     * items and its history with that parent and with any sibling scoped the same way.
     * NewInstanceFactory needs a no-argument constructor.
     */
    private val viewModel: LiveSearchViewModel by viewModels(
            { parentFragment ?: this },
            { ViewModelProvider.NewInstanceFactory() })

    override fun getContentLayout(): Int {
        return R.layout.fragment_live_search_sub
    }

    override fun onInitView(view: View) {
        requireView().findViewById<RecyclerView>(R.id.rvContent).apply {
            // A row-direction, wrapping flexbox lets short keyword chips flow across lines instead
            // of taking one row each.
            this.layoutManager = FlexboxLayoutManager(this@LiveSearchDefaultFragment.context, FlexDirection.ROW, FlexWrap.WRAP)
        }

        requireView().findViewById<RecyclerView>(R.id.rvContent).apply {
            this.adapter = this@LiveSearchDefaultFragment.adapter
        }

        viewModel.itemsLive.observe(
                this,
                Observer { items ->
                    val registeredViewTypes = items.groupBy { it.itemType }.keys
                    if (registeredViewTypes.contains(1)) {
                        viewModel.trackEvent(true, bizLogPageName ?: "", "history")
                    }
                    if (registeredViewTypes.contains(2)) {
                        viewModel.trackEvent(true, bizLogPageName ?: "", "hotlist")
                    }
                    adapter.b(items)
                })
        loadComplete()
    }

    override fun initData() {
        super.initData()
        viewModel.loadDefaultSearchPage()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            // Reloads each time the page is shown again, so history saved while it was hidden
            // appears.
            viewModel.loadDefaultSearchPage()
        }
    }

    override fun getPageBgColor(): Int {
        return Color.WHITE
    }

    override fun isImmerse(): Boolean {
        return true
    }

    override fun getBizLogPageName(): String? {
        // This name tags every event sent from this page.
        return "zhibo_search_former"
    }
}
