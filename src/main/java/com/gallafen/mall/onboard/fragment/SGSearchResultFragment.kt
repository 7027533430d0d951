/*
 * Shows paged keyword search results for games in a vertical list and passes select and unselect
 * taps to a selection handler shared with the parent fragment. The search view model drives the
 * page state (content, error, loading or empty) and delivers each page: page 1 replaces the list
 * and later pages append. Reaching the bottom of the list requests the next page for the current
 * keyword. A new keyword sets the page back to 1, resets and clears the shared selection, and then
 * searches. Games changed elsewhere come back through the shared view model and refresh their
 * matching row in place.
 */
package com.gallafen.mall.onboard.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.mall.onboard.SGSearchViewModel
import com.gallafen.mall.onboard.SelectGameViewModel
import com.gallafen.mall.onboard.holder.SelectGameItemHolder
import com.gallafen.mall.onboard.model.GameItem
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreView
import com.gallafen.mall.res.IdRes
import com.gallafen.mall.res.LayoutRes
import app.common.module.onboard.SearchReportBean
import app.common.module.onboard.callback.SelectGameItemCallback
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreView as LoadMoreHelper
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtil
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreListener
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry

class SGSearchResultFragment : BaseDataFragment() {

    /**
     * Scoped to the parent fragment, so this fragment and its parent read and change the same
     * selection state.
     */
    private val selectGameViewModel by viewModels<SelectGameViewModel>(::requireParentFragment)

    private val searchGameViewModel by viewModels<SGSearchViewModel>()

    private var adapter: RecyclerViewAdapter<GameItem>? = null

    private var loadMoreView: LoadMoreView? = null

    override fun getContentLayout(): Int {
        return LayoutRes.fragment_sg_search_result
    }

    override fun getBizLogPageName(): String {
        return "moregamepagesearch"
    }

    override fun isImmerse(): Boolean {
        return true
    }

    override fun initData() {
        // A missing keyword argument gives null, which updateSearch ignores, so no search starts.
        updateSearch(arguments?.getString("keyword"))
    }

    override fun onInitView(view: View) {
        registerStateChange()
        registerLocalGames()
        initSearchList()
        registerSearchGameList()
    }

    /**
     * Any flag other than the four listed matches no branch and leaves the view as it is.
     */
    private fun registerStateChange() {
        // 0: content, 1: error, 2: loading, 3: empty
        searchGameViewModel.getState().observe(viewLifecycleOwner, Observer { flag ->
            when (flag) {
                0 -> {
                    showContent()
                }

                2 -> {
                    showLoading()
                }

                1 -> {
                    showError()
                }

                3 -> {
                    showEmpty()
                }
            }
        })
    }

    private fun registerLocalGames() {
        searchGameViewModel.bindSelectGame(selectGameViewModel)
    }

    /**
     * Starts empty, so the first non-empty keyword always differs from it and triggers a search.
     * Load-more requests and report beans both read this keyword.
     */
    private var currentKeyword:String = ""

    /**
     * Holds the last page number delivered by the result observer, not the last one requested.
     */
    private var page = 1

    private fun initSearchList() {
        val viewHolderRegistry = ViewTypeRegistry<GameItem>()
        viewHolderRegistry.register(
            0,
            SelectGameItemHolder.getLayoutId(),
            SelectGameItemHolder::class.java,
            object : SelectGameItemCallback {

                override fun onSelectClick(item: GameItem, upgrade: Boolean, position: Int) {
                    selectGameViewModel.getSelectGameHandler()?.updateSelection(
                        createSearchBean(item, position),
                        true
                    )
                }

                // The game is first handed to the parent's local list with its upgrade flag, and
                // only then is the deselection reported.
                override fun onUnselectClick(item: GameItem, upgrade: Boolean, position: Int) {
                    addLocalGame(upgrade, item)
                    selectGameViewModel.getSelectGameHandler()
                        ?.updateSelection(
                            createSearchBean(item, position),
                            false
                        )
                }
            })
        adapter = RecyclerViewAdapter<GameItem>(requireContext(), viewHolderRegistry)
        adapter?.setHasStableIds(true)
        requireView().findViewById<RecyclerView>(IdRes.resultGameList).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(IdRes.resultGameList).adapter = adapter

        requireView().findViewById<RecyclerView>(IdRes.resultGameList)
            .addItemDecoration(getItemDecoration())
        // With no item animator, notifyItemChanged rebinds the row directly and skips the default
        // change animation.
        requireView().findViewById<RecyclerView>(IdRes.resultGameList).itemAnimator = null
        // Lifecycle 监听数据更新事件
        searchGameViewModel.getSearchResult().observe(viewLifecycleOwner,
            Observer<Pair<Int, List<GameItem>?>> { pair ->
                page = pair.first
                // For example, a pair (1, list) replaces everything, while (3, list) appends and
                // sets page to 3, so the next load-more asks for page 4.
                if (pair.first == 1) {
                    adapter?.setAll(pair.second)
                } else {
                    adapter?.addAll(pair.second)
                }
                // 数据加载完毕后才设置可加载更多
                if (pair.second.isNullOrEmpty()) {
                    // A null or empty page stops further loading. Any non-empty page allows more
                    // loading, even if it is short.
                    loadMoreView?.showNoMore()
                } else {
                    loadMoreView?.showHasMore()
                }
            })
        loadMoreView = LoadMoreHelper.create(
            requireView().findViewById<RecyclerView>(IdRes.resultGameList),
            adapter,
            object : LoadMoreListener {
                override fun onLoadMore() {
                    //到达底部时回调
                    loadMoreView?.showLoadingMore()
                    // Uses page + 1, where page is the last page delivered, together with the
                    // keyword that is current at the moment of the request.
                    searchGameViewModel.search(currentKeyword, page + 1)
                }
            },
            "—— 没有更多数据了 ——"
        )

        //局部刷新
        searchGameViewModel.getItemChanged().observe(viewLifecycleOwner, Observer { position ->
            adapter?.notifyItemChanged(position)
        })
    }

    /**
     * Positions are reported 1-based, so adapter position 0 is sent as 1. totalCount is the number
     * of items loaded so far, or 0 when there is no adapter.
     */
    private fun createSearchBean(item: GameItem, position: Int) = SearchReportBean(
        item,
        totalCount = adapter?.getDataList()?.size ?: 0,
        position = position + 1,
        keyword = currentKeyword,
        searchType = "keyboard"
    )

    private fun registerSearchGameList() {
        // 接收管理列表修改的数据
        selectGameViewModel.getChangedGame().observe(viewLifecycleOwner, Observer {
            val listItem = adapter?.getDataList()
            // Matches by GameItem equality. If no row matches, index is -1 and nothing changes.
            val index = listItem?.indexOf(it) ?: -1
            if (index >= 0) {
                // Swaps in the changed instance so that the rebound row shows its new state.
                adapter?.getDataList()?.set(index, it)
                adapter?.notifyItemChanged(index)
            }
        })
    }

    private fun getItemDecoration(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Each row gets 5dp above and 5dp below, which leaves 10dp between neighbouring
                // rows.
                outRect.top = ScreenUtil.dpToPx(5f)
                outRect.bottom = ScreenUtil.dpToPx(5f)
            }
        }
    }

    fun updateSearch(keyword: String?) {
        // Does nothing while the fragment is not added or is detached, and ignores null or empty
        // keywords.
        if (isAdded && !isDetached && !keyword.isNullOrEmpty()) {
            if (currentKeyword == keyword) {
                //当前搜索和上次搜索的是同样的关键词，不再进行重复搜索
                return;
            }
            currentKeyword = keyword
            page = 1
            showLoading()
            // The handler is reset and then cleared, so selections from the previous keyword do
            // not carry over into the new results.
            selectGameViewModel.getSelectGameHandler()?.reset()
            selectGameViewModel.getSelectGameHandler()?.clear()
            searchGameViewModel.search(keyword, page)
        }
    }

    /**
     * The unchecked cast requires the parent to be a SelectGameFragment; any other parent, or
     * none, throws here.
     */
    private fun addLocalGame(currentSelected: Boolean, gameItem: GameItem) {
        (parentFragment as SelectGameFragment).addLocalGame(currentSelected, gameItem)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
