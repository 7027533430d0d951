/*
 * Loads a list page by page into a RecyclerView that sits inside a pull-to-refresh layout.
 * onInitView sets up the state views, adapter, refresh and load-more, then by default requests
 * page 1. Every request goes through remoteData, which calls the subclass's requestBlock and sends
 * the outcome to a success, failure or empty handler. The shared page counter decides whether
 * results replace the list or are appended, and whether problems show a full-page state or the
 * load-more footer.
 */
package com.gallafen.mall.pagination

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment
import com.gallafen.base.uikit.widget.NestedRefreshLayout
import com.gallafen.common.bean.Track
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.launchAndCollect
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreView

import com.gallafen.mall.R.drawable as b
import com.gallafen.mall.R.id as c
import com.gallafen.mall.R.layout as d
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult

abstract class PaginationFragment<T> : BaseBizRootViewFragment() {

    /**
     * Looked up on every access, so it is null before the view exists and after it is destroyed.
     */
    private val recyclerView: RecyclerView?
        get() = view?.findViewById(c.recyclerview)

    private var contentAdapter: RecyclerViewAdapter<T>? = null

    var loadMoreView: LoadMoreView? = null

    /**
     * Page of the request in flight or last loaded. Load-more increments it, refresh and
     * loadFirstPage reset it to 1, and a failed later page decrements it.
     */
    private var page = 1

    /**
     * Overwritten by every successful response, and set to null when that response carries no
     * result.
     */
    private var track: Track? = null

    /**
     * Created in onInitView. Until then, the loading, empty and error calls on it do nothing.
     */
    private var statComponents: StatComponents? = null

    /**
     * 空态文案
     */
    var emptyTips = "暂无相关数据哦"
    /**
     * 错误态文案
     */
    var errorTips = ""
    /**
     * 空态默认图片
     */
    var emptyImageResource = b.common_no_data
    /**
     * 错误态默认图片
     */
    var errorImageResource = b.common_load_data_fail

    /**
     * recycleview 顶部内边距，大于 0 时关闭 clipToPadding
     */
    open fun getClipToPadding(): Int {
        // A value above 0 becomes the RecyclerView's top padding in pixels and turns off
        // clipToPadding; for example, 24 gives a 24 px top inset.
        return 0
    }

    /**
     * recycleview添加item decoration
     */
    open fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    /**
     * 分页 fragment 的内容布局
     */
    override fun getContentLayout(): Int {
        return d.common_pagination_fragment
    }

    /**
     * 获取 recycleview 的布局管理器
     */
    open fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    /**
     * 获取分页返回的值
     */
    open fun getTrack(): Track? {
        return track
    }

    /**
     * 是否跳过 onInitView 中的首页自动加载
     */
    open fun isIgnoreAutoLoadFirst(): Boolean {
        return false
    }

    /**
     * 是否可以下拉刷新
     */
    open fun isCanPull(): Boolean {
        return true
    }

    /**
     * 初始化方法
     */
    open fun initData() {

    }

    /**
     * 实现 fragment 显示的骨架图效果
     */
    open fun loadingLayout(): Int {
        return d.common_skeleton_loading
    }

    /**
     * 视图创建后调用 initData
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    override fun onInitView(view: View) {
        // The !! means the content layout must contain refresh_layout.
        requireView().findViewById<NestedRefreshLayout>(c.refresh_layout)!!.setEnable(isCanPull())
        // The tip texts and images are read here, so subclasses must set them before onInitView
        // runs. The callback given to attach reloads the first page.
        statComponents = StatComponents(loadingLayout(), emptyTips, errorTips, emptyImageResource, errorImageResource).apply {
            this.attach(requireView().findViewById<RecyclerView>(c.recyclerview)) {
                this@PaginationFragment.loadFirstPage()
            }
        }
        // Must run before the first load, so that contentAdapter and loadMoreView exist when
        // results arrive.
        this.initRecyclerView()
        if (!isIgnoreAutoLoadFirst()) {
            this.loadFirstPage()
        }
    }

    abstract fun getContentAdapter(): RecyclerViewAdapter<T>
    abstract suspend fun requestBlock(page: Int): ApiResult<DiabloDataResult<PaginationDataResult<List<T>>>>
    open fun getLoadMoreView(recyclerView: RecyclerView?, listener: com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreListener): LoadMoreView? {
        return LoadMoreView.create(recyclerView, contentAdapter, listener, "")
    }

    private fun initRecyclerView() {
        contentAdapter = getContentAdapter()
        contentAdapter?.setHasStableIds(true)

        requireView().findViewById<NestedRefreshLayout>(c.refresh_layout)!!.setOnRefreshListener(
            object : NestedRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // Refresh clears the footer and reloads page 1 with isFirst false, so it shows
                    // no loading state and reports no page stats.
                    loadMoreView?.reset()
                    page = 1
                    remoteData(page, false)
                }
            }
        )

        if (getClipToPadding() > 0) {
            recyclerView!!.clipToPadding = false
            recyclerView?.setPadding(
                0, getClipToPadding(), 0, 0
            )
        }

        getItemDecoration()?.let { recyclerView?.addItemDecoration(it) }

        loadMoreView = getLoadMoreView(requireView().findViewById<RecyclerView>(c.recyclerview), object : com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreListener {
            override fun onLoadMore() {
                // The page is advanced before the request. If page 2 fails it drops back to 1, so
                // the next load-more asks for 2 again.
                page++
                remoteData(page, false)
            }
        })
    }

    fun loadFirstPage() {
        // Shows the loading state and requests page 1 with isFirst true.
        page = 1
        statComponents?.showLoading()
        remoteData(isFirst = true)
    }

    private fun remoteData(page: Int = 1, isFirst: Boolean = false) {
        // The request runs under the view lifecycle owner. The page passed in is captured, while
        // checkPull reads the current field value.
        viewLifecycleOwner.launchAndCollect({ requestBlock(page) }) {
            onSuccess = success@{ result: PaginationDataResult<List<T>>? ->
                requireView().findViewById<NestedRefreshLayout>(c.refresh_layout)!!.finishRefresh()
                track = result?.track

                if (result != null) {
                    // The footer is set before the content is handled. A null hasNextPage counts
                    // as no more pages.
                    if (result.hasNextPage == true) loadMoreView?.showHasMore() else loadMoreView?.showNoMore()

                    if (result.contents.isNullOrEmpty()) {
                        // Null or empty contents go to the empty handler assigned below.
                        onDataEmpty()
                    } else {
                        // Page 1 replaces the whole list through setAll, and later pages append to
                        // it.
                        if (checkPull()) {
                            initFirstPage(result.contents ?: return@success)
                        } else {
                            contentAdapter?.addAll(result.contents)
                        }

                        if (isFirst) {
                            // Only the first load attaches the layout manager and adapter here,
                            // after the data is set.
                            view?.findViewById<RecyclerView>(c.recyclerview)?.layoutManager = getLayoutManager()
                            view?.findViewById<RecyclerView>(c.recyclerview)?.adapter = contentAdapter
                            loadComplete()
                        }
                    }
                } else {
                    onDataEmpty()
                }
            }
            onFailed = { code: String?, msg: String? ->
                requireView().findViewById<NestedRefreshLayout>(c.refresh_layout)!!.finishRefresh()

                if (isFirst) {
                    // Full-page failure stats are reported only for the initial load.
                    pageFailStat(code, msg)
                }

                if (checkPull()) {
                    statComponents?.showError()
                } else {
                    // Qualified because the lambda's page parameter shadows the field. The counter
                    // is rolled back so that a retry asks for the same page.
                    this@PaginationFragment.page--
                    loadMoreView?.showLoadError()
                }
            }
            // On page 1 this shows the empty state; on a later page it only marks the footer as
            // having no more pages.
            onDataEmpty = {
                requireView().findViewById<NestedRefreshLayout>(c.refresh_layout)!!.finishRefresh()

                if (isFirst) {
                    pageEmptyStat()
                }

                if (checkPull()) {
                    statComponents?.showEmpty()
                } else {
                    loadMoreView?.showNoMore()
                }
            }
        }
    }

    fun checkPull(): Boolean {
        return page == 1
    }

    fun initFirstPage(data: List<T>) {
        loadComplete()
        // Attaches the adapter only when it is not already set, so a refresh keeps the existing
        // layout manager.
        if (view?.findViewById<RecyclerView>(c.recyclerview)?.adapter != contentAdapter) {
            view?.findViewById<RecyclerView>(c.recyclerview)?.layoutManager = getLayoutManager()
            view?.findViewById<RecyclerView>(c.recyclerview)?.adapter = contentAdapter
        }
        contentAdapter?.setAll(data)
    }
}
