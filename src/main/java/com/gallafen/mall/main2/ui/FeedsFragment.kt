/*
 * Paging rests on two flags shared by the scroll listener and the status observer: loading blocks
 * a second request while one is out, and hasNextPage is cleared by the statuses that end the feed.
 * The first page is asked for in onViewCreated, and later pages come from loadMore when the list
 * can scroll no further down. A goodsList value is appended when the view model marks the request
 * as a load-more, and otherwise replaces the rows. game_id, pid and cid are read from the
 * arguments on each request.
 */
package com.gallafen.mall.main2.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tracking.SpmUtils
import com.gallafen.common.adapter.gundamx.BaseBizFragment
import com.gallafen.mall.R
import com.gallafen.mall.goods.api.IViewholderItemCallback
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goods.ui.GoodsItemCharacterHolder
import com.gallafen.mall.main2.viewmodel.FeedsViewModel
import com.gallafen.mall.main2.viewmodel.FeedsViewModelFactory
import com.gallafen.mall.stat.StatTracker
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolderFactory
import com.r2.diablo.arch.component.navigation.Navigation

/**
 * One page of the v2 home's goods feed (MainFragment2's category pager): the goods
 * FeedsViewModel loads for the page's game_id / pid / cid, the next page added when the list
 * is scrolled to its end while the answer said there is one. A goods row (the goods card of
 * goods/ui) opens its detail page.
 */
class FeedsFragment : BaseBizFragment() {

    /**
     * Created on first use with this fragment as owner, so the same view model serves every
     * request of this page.
     */
    private val feedsViewModel: FeedsViewModel by lazy {
        ViewModelProvider(this, FeedsViewModelFactory()).get(FeedsViewModel::class.java)
    }

    private var adapter: RecyclerViewAdapter<GoodsListBean>? = null
    /**
     * Starts true so that the first scroll to the end may ask for a page before any status has
     * arrived.
     */
    private var hasNextPage = true
    private var loading = false

    private val gameId get() = bundleArguments?.getString("game_id")
    private val pid get() = bundleArguments?.getString("pid")
    private val cid get() = bundleArguments?.getString("cid")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val factory = ItemViewHolderFactory<GoodsListBean>(null)
        factory.add(0, GoodsItemCharacterHolder.layoutId, GoodsItemCharacterHolder::class.java, GoodsCallback())
        adapter = RecyclerViewAdapter(inflater.context, factory)
        return RecyclerView(inflater.context).apply {
            id = R.id.recycler_view
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@FeedsFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(1) is false at the bottom, and onScrolled fires many
                    // times there, so loadMore's guards are what keep this to one request.
                    if (!recyclerView.canScrollVertically(1)) loadMore()
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        feedsViewModel.goodsList.observe(viewLifecycleOwner) { goods ->
            if (feedsViewModel.isLoadMore) adapter?.addAll(goods.orEmpty()) else adapter?.setAll(goods.orEmpty())
        }
        feedsViewModel.status.observe(viewLifecycleOwner) { status ->
            loading = status == "loading"
            // "加载成功没下一页" and "无更多数据" end the feed; a failed page may be asked for again.
            hasNextPage = status != "加载成功没下一页" && status != "无更多数据" && status != "无数据"
        }
        // Set before the call so that a scroll during the first load starts no second request; the
        // status observer clears it again.
        loading = true
        feedsViewModel.loadFeeds(gameId, pid, cid)
    }

    private fun loadMore() {
        // An empty adapter means the first page has not arrived or was empty, so there is nothing
        // to page after.
        if (loading || !hasNextPage || (adapter?.dataCount ?: 0) == 0) return
        // Raised here rather than waiting for a status, so the next onScrolled in the same fling
        // is already blocked.
        loading = true
        feedsViewModel.loadFeeds(gameId, pid, cid, true)
    }

    private inner class GoodsCallback : IViewholderItemCallback {
        override fun clickFindSimilarity(item: GoodsListBean?, position: Int) {}

        override fun clickLiveTag(item: GoodsListBean?, position: Int) {}

        override fun gotoGoodsDetail(item: GoodsListBean?, position: Int) {
            if (item == null) return
            // The SEO URL wins when it is non-empty; an empty or null one falls back to detailUrl,
            // and a null result navigates with null.
            val url = if (TextUtils.isEmpty(item.detailUrlSeo)) item.detailUrl else item.detailUrlSeo
            // The spm's second part is this page's "position" argument, or 0 when there are no
            // arguments.
            val spm = StatTracker.buildSpm("feeds", (bundleArguments?.getInt("position") ?: 0).toString())
            Navigation.navigate(url?.let { SpmUtils.append(it, spm) }, null)
            // Marking the goods as visited and refreshing only its row lets the card redraw in its
            // visited state.
            item.hasVisit = true
            adapter?.refreshItem(position)
        }
    }
}
