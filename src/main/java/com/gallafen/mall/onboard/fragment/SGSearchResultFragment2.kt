/*
 * Shows paged keyword search results for choosing games and passes each picked game to the parent
 * fragment. onInitView sets up observers on a SelectGameViewModel shared with the parent fragment
 * and on this fragment's own SGSearchViewModel. updateSearch starts a query at page 1,
 * searchResults delivers pages that replace or extend the adapter list, and the load-more listener
 * asks for the next page. The page field links the results observer and the load-more callback.
 * Item impressions and selections are tracked through headerInfo with a SearchItemBean built from
 * the current keyword and list size.
 */
package com.gallafen.mall.onboard.fragment

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.mall.onboard.SGSearchViewModel
import com.gallafen.mall.onboard.SelectGameViewModel
import com.gallafen.mall.onboard.holder.SelectGameItemHolder2
import com.gallafen.mall.onboard.model.GameItem
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreView
import com.gallafen.mall.res.Layouts
import common.app.biz.onboard.SearchItemBean
import com.gallafen.mall.res.ViewIds
import com.gallafen.mall.onboard.listener.GameItemListener
import com.r2.diablo.arch.library.base.util.DensityUtil
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreView as LoadMoreHelper
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreListener as OnLoadMoreListener

class SGSearchResultFragment2: BaseDataFragment() {
    /**
     * Scoped to the parent fragment so selection state is shared with it; requireParentFragment
     * throws if this fragment has no parent.
     */
    private val selectGameViewModelDelegate = viewModels<SelectGameViewModel>({
        requireParentFragment()
    })

    private val searchGameViewModelDelegate = viewModels<SGSearchViewModel>()

    private val selectGameViewModel: SelectGameViewModel get() = selectGameViewModelDelegate.value
    private val searchGameViewModel: SGSearchViewModel get() = searchGameViewModelDelegate.value

    private var adapter: RecyclerViewAdapter<GameItem>? = null


    private var loadMoreView: LoadMoreView? = null

    /**
     * Last searched keyword; updateSearch ignores a repeat of it, and load-more reuses it for the
     * next page.
     */
    private var currentKeyword = ""

    /**
     * Page most recently delivered by searchResults; load-more requests page + 1, and updateSearch
     * resets it to 1.
     */
    private var page = 1

    /**
     * Casts the parent to SelectGameFragment2, which throws ClassCastException for any other
     * parent type; currentSelected is not used.
     */
    private fun addLocalGame(currentSelected: Boolean, gameItem: GameItem) {
        (parentFragment as SelectGameFragment2).addLocalGame(gameItem)
    }

    /**
     * totalCount is the adapter's current list size (0 without an adapter) and position is
     * 1-based, so index 4 in a 20-item list gives position 5 and totalCount 20.
     */
    private fun createSearchBean(item: GameItem, index: Int): SearchItemBean {
        val list = adapter?.dataList
        var dataIndex = list?.size ?: 0
        val keyword = currentKeyword
        return SearchItemBean(item, totalCount = dataIndex, position = index + 1, keyword = keyword, source = "keyboard")
    }


    private fun getItemDecoration(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // 5dp above and below every item puts 10dp between neighbouring rows.
                outRect.top = DensityUtil.dp2px(5)
                outRect.bottom = DensityUtil.dp2px(5)
            }
        }
    }

    private fun initSearchList() {
        // Registers a single view type 0 with the holder's search layout; impressions are tracked
        // with true, while selections first add the game to the parent and are then tracked with
        // false.
        val itemRegistry = ItemTypeRegistry<GameItem>().apply {
            this.add(0, SelectGameItemHolder2.searchLayoutRes, SelectGameItemHolder2::class.java, object : GameItemListener {
                override fun onItemShown(item: GameItem, currentSelected: Boolean, index: Int) {
                    selectGameViewModel.headerInfo?.trackItem(createSearchBean(item, index), true)
                }

                override fun onItemSelected(item: GameItem, currentSelected: Boolean, index: Int) {
                    addLocalGame(currentSelected, item)
                    selectGameViewModel.headerInfo?.trackItem(createSearchBean(item, index), false)
                }

            })
        }
        // context!! throws if this runs while detached; it is only called from onInitView.
        adapter = RecyclerViewAdapter<GameItem>(context!!, itemRegistry).apply {
            setHasStableIds(true)
        }
        requireView().findViewById<RecyclerView>(ViewIds.resultGameList).apply {
            layoutManager = LinearLayoutManager(this@SGSearchResultFragment2.context, LinearLayoutManager.VERTICAL, false)
        }.adapter = adapter
        // Setting the item animator to null stops notifyItemChanged updates from animating.
        requireView().findViewById<RecyclerView>(ViewIds.resultGameList).apply {
            addItemDecoration(getItemDecoration())
        }.itemAnimator = null
        searchGameViewModel.searchResults.observe(viewLifecycleOwner, object : Observer<Pair<Int, List<GameItem>?>> {
            override fun onChanged(pair: Pair<Int, List<GameItem>?>) {
                // first is the page number and second its items; page 1 replaces the list and
                // later pages append, so page 3 with 10 items appends 10 rows and sets page to 3.
                page = pair.first
                if (pair.first == 1) {
                    adapter?.setAll(pair.second)
                } else {
                    adapter?.addAll(pair.second)
                }
                // A null or empty page shows the no-more footer and otherwise the has-more footer;
                // this local val shadows the page field.
                val page = pair.second?.isNullOrEmpty() ?: true
                if (page) {
                    loadMoreView?.showNoMore()
                } else loadMoreView?.showHasMore()
            }

        })
        loadMoreView = LoadMoreHelper.create(requireView().findViewById<RecyclerView>(ViewIds.resultGameList), adapter, object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Shows the loading footer, then asks for page + 1 with the same keyword.
                loadMoreView?.showLoadingMore()
                searchGameViewModel.search(currentKeyword, page + 1)
            }
        },  "—— 没有更多数据了 ——")
        searchGameViewModel.pageLiveData.observe(viewLifecycleOwner, object : Observer<Int?> {
            override fun onChanged(pos: Int?) {
                // pos!! throws if the LiveData emits null.
                adapter?.notifyItemChanged(pos!!)
            }

        })
    }


    private fun registerLocalGames() {
        searchGameViewModel.bindSelectGame(selectGameViewModel)
    }

    private fun registerSearchGameList() {
        selectGameViewModel.selectedItem.observe(viewLifecycleOwner, object : Observer<GameItem?> {
            override fun onChanged(gameItem: GameItem?) {
                // Looks up the newly selected item by equality and replaces that entry so its row
                // redraws; items not in the current results give -1 and are skipped.
                val list = adapter?.dataList
                val index = if (adapter == null || list == null) {
                    -1
                } else list.indexOf(gameItem)
                if (index >= 0) {
                    adapter?.dataList?.set(index, gameItem)
                    adapter?.notifyItemChanged(index)
                }
            }

        })
    }

    private fun registerStateChange() {
        searchGameViewModel.loadState.observe(viewLifecycleOwner, object : Observer<Int?> {
            override fun onChanged(state: Int?) {
                // Any code outside 0 to 3, including null, leaves the current view unchanged.
                when (state) {
                    0 -> showContent()
                    2 -> showLoading()
                    1 -> showError()
                    3 -> showEmpty()
                    else -> {
                    }
                }
            }

        })
    }

    override fun getContentLayout(): Int {
        return Layouts.fragment_sg_search_result
    }

    override fun getBizLogPageName(): String {
        return "moregamepagesearch"
    }

    override fun initData() {
        // The first keyword comes from the "keyword" argument; if it is missing or empty,
        // updateSearch returns without searching.
        this.updateSearch(arguments?.getString("keyword"))
    }

    /**
     * initSearchList creates the adapter before registerSearchGameList's observer reads it.
     */
    override fun onInitView(view: View) {
        registerStateChange()
        registerLocalGames()
        initSearchList()
        registerSearchGameList()
    }

    /**
     * Skipped when the fragment is not added or is detached, when the keyword is empty, or when it
     * matches the current keyword; otherwise it resets paging, shows loading and resets and clears
     * headerInfo before searching page 1.
     */
    fun updateSearch(keyword: String?) {
        if (!isAdded || isDetached) return
        if (keyword.isNullOrEmpty()) return
        if (currentKeyword == keyword) return
        currentKeyword = keyword
        page = 1
        showLoading()
        selectGameViewModel.headerInfo?.reset()
        selectGameViewModel.headerInfo?.clear()
        searchGameViewModel.search(keyword, page)
    }

    override fun isImmerse(): Boolean {
        return true
    }
}
