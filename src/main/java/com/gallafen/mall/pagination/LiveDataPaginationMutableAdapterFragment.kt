/*
 * Shows paged list data that arrives through an observed LiveData of ResultState<PageData<T>>,
 * with pull-to-refresh and a load-more footer. onInitView builds the loading/empty/error
 * StatComponents, may request page 1, and then sends each emitted state to a ResultBuilder whose
 * handlers update page, the adapter, the refresh layout and the footer. Subclasses supply the
 * adapter, the LiveData and requestRemoteData(page). Results reach the list only through that
 * LiveData. page and mIsFirst are shared by the requests and the handlers, so each request sets
 * them before its result is handled.
 */
package com.gallafen.mall.pagination

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreListener as OnLoadMoreListener
import com.gallafen.common.mtop.ResultState
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreView as LoadMoreViewFactory
import com.gallafen.mall.pagination.PageData
import com.gallafen.mall.res.Drawables
import com.gallafen.mall.res.Layouts
import com.gallafen.mall.pagination.StatComponents
import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment
import com.gallafen.base.uikit.widget.NestedRefreshLayout
import com.gallafen.common.bean.Track
import com.gallafen.common.mtop.ResultBuilder
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreView
import kotlinx.android.synthetic.main.common_live_pagination_fragment.*

/**
 * 基于LiveData分页数据的列表Fragment
 */
abstract class LiveDataPaginationMutableAdapterFragment<T> : BaseBizRootViewFragment() {

    private var track: Track? = null
    // Page of the latest request or result: set from data.page on a non-empty success, raised
    // before a load-more request, and lowered again when that request fails.
    var page = 1
    var emptyTips = "暂无相关数据"
    var errorTips = ""
    var emptyImageResource: Int = Drawables.common_empty
    var errorImageResource: Int = Drawables.common_error
    private var contentAdapter: RecyclerViewAdapter<T>? = null
    private var statComponents: StatComponents? = null
    var loadMoreView: LoadMoreView? = null
    // True only while the current request came from loadFirstPage; refresh and load-more go
    // through remoteData's default and clear it, which gates the stat hooks and loadComplete.
    private var mIsFirst = true

    protected abstract fun getContentAdapter(data: List<T>): RecyclerViewAdapter<T>

    // Page 1 means a first load or a refresh, so the handlers replace the list; any other page is
    // appended.
    protected fun checkPull(): Boolean {
        return page == 1
    }

    open fun getTrack(): Track? {
        return track
    }

    protected open fun isIgnoreAutoLoadFirst(): Boolean {
        return false
    }

    protected abstract fun getPaginationDataLiveData(): LiveData<ResultState<PageData<T>>>

    protected open fun isCanPull(): Boolean {
        return true
    }

    // Acts only when pulling is allowed, because the layout is already disabled otherwise.
    private fun disablePullRefresh() {
        if (isCanPull()) {
            refresh_layout.setEnable(false)
        }
    }

    /**
     * 请求分页数据
     */
    protected abstract fun requestRemoteData(page: Int)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getContentLayout(): Int {
        return Layouts.common_live_pagination_fragment
    }

    override fun onInitView(view: View) {
        refresh_layout.setEnable(isCanPull())
        // emptyTips, errorTips and the image resources are read here, so a subclass must set them
        // before onInitView runs.
        statComponents = StatComponents(loadingLayout(), emptyTips, errorTips, emptyImageResource, errorImageResource).apply {
            // The callback given to attach shows loading again and requests page 1.
            attach(recyclerview) {
                loadFirstPage()
            }
            showLoading()
        }
        // When this is skipped, the loading state still shows but no request is sent, so the
        // subclass must call loadFirstPage itself.
        if (!isIgnoreAutoLoadFirst()) {
            loadFirstPage()
        }
        // 监听下分页请求结果
        val builder = ResultBuilder<PageData<T>>().apply {
            onSuccess { data ->
                refresh_layout.finishRefresh()
                refresh_layout.setEnable(isCanPull())
                // A success with null data is handled the same way as an empty list.
                if (data == null) {
                    onDataEmpty()
                } else {
                    track = data.track

                    val list = data.list
                    if (list.isNullOrEmpty()) {
                        // 无数据
                        onDataEmpty()
                    } else {
                        // page follows the page the result reports, not a local counter, so
                        // checkPull matches the data just received.
                        page = data.page
                        if (checkPull()) {
                            initFirstPage(list)
                        } else {
                            contentAdapter?.addAll(list)
                        }
                        if (mIsFirst) {
                            loadComplete()
                        }

                    }
                    // The footer is re-enabled after any non-null success, and hasNext decides
                    // whether it offers more or shows the end.
                    loadMoreView?.setLoadMoreEnabled(true)
                    if (data.hasNext) {
                        loadMoreView?.showHasMore()
                    } else {
                        loadMoreView?.showNoMore()
                    }
                }
            }

            onFailed { errorCode, errorMsg ->
                refresh_layout.finishRefresh()

                if (mIsFirst) {
                    pageFailStat(errorCode, errorMsg)
                }

                if (checkPull()) {
                    // The full-page error and the disabled pull appear only when the adapter is
                    // missing or holds at most one item. If a refresh fails while 20 rows are
                    // shown, the rows stay and only the spinner stops.
                    if ((contentAdapter?.itemCount ?: 0) <= 1) {
                        statComponents?.showError()
                        disablePullRefresh()
                    }
                } else {
                    // A failed load-more rolls page back. For example, a failed page 3 sets it to
                    // 2, so the next onLoadMore asks for page 3 again.
                    page -= 1
                    loadMoreView?.showError()
                }
            }

            onDataEmpty {
                refresh_layout.finishRefresh()
                if (mIsFirst) {
                    pageEmptyStat()
                }
                if (checkPull()) {
                    if ((contentAdapter?.itemCount ?: 0) <= 1) {
                        statComponents?.showEmpty()
                        disablePullRefresh()
                    }
                } else {
                    loadMoreView?.showNoMore()
                }
            }
        }
        // The fragment is the lifecycle owner. Loading goes to onLoading, and every state that is
        // neither loading nor success counts as a failure.
        getPaginationDataLiveData().observe(this, Observer { result ->
            if (result is ResultState.ResultSuccess) {
                result.data?.let {
                    builder.onSuccess(it)
                } ?: run {
                    // 数据为空
                    builder.onDataEmpty()
                }
            } else if (result is ResultState.ResultLoading) {
                builder.onLoading()
            } else {
                builder.onFailed(result.errorCode, result.errorMsg)
            }
        })

    }

    // With the defaults this requests page 1 as a non-first load, which is what a refresh needs.
    private fun remoteData(page: Int = 1, isFirst: Boolean = false) {
        this.mIsFirst = isFirst
        requestRemoteData(page)
    }

    protected fun loadFirstPage(isShowLoadingPage: Boolean = true) {
        if (isShowLoadingPage) {
            statComponents?.showLoading()
        }
        remoteData(isFirst = true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    protected open fun initData() {

    }

    protected open fun loadingLayout(): Int {
        return Layouts.common_skeleton_loading
    }

    /**
     * 加载第一页数据
     */
    protected fun initFirstPage(data: List<T>) {
        // Runs on every page-1 success, refreshes included, so a new adapter and a new load-more
        // view replace the old ones each time.
        loadComplete()
        // 创建adapter
        contentAdapter = getContentAdapter(data)
        // 设置adapter id稳定
        contentAdapter?.setHasStableIds(true)
        // 设置刷新
        refresh_layout.setOnRefreshListener(object :
            NestedRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadMoreView?.reset()
                page = 1
                remoteData(page = page)
            }
        })

        if (getClipToPadding() > 0) {
            recyclerview.clipToPadding = false
            recyclerview?.setPadding(0, getClipToPadding(), 0, 0)
        }
        // The decoration is added only when none exists, so repeated first pages do not stack
        // decorations.
        if (recyclerview.itemDecorationCount == 0) {
            getItemDecoration()?.let {
                recyclerview?.addItemDecoration(it)
            }
        }
        // 添加加载更多
        loadMoreView = getLoadMoreView(recyclerview,
            object : OnLoadMoreListener {
                override fun onLoadMore() {
                    // 上划加载更多
                    page += 1
                    // 请求分页数据
                    remoteData(page)
                }
            })

        recyclerview?.layoutManager = getLayoutManager()
        recyclerview?.adapter = contentAdapter
        // The data is set after the adapter is attached, so the new adapter shows the first page
        // in full.
        contentAdapter?.setAll(data)
    }

    protected fun showEmptyPage() {
        // This does nothing during the first load, which shows its empty state through the
        // onDataEmpty handler.
        if (!mIsFirst) {
            disablePullRefresh()
            statComponents?.showEmpty()
        }
    }

    protected open fun getLayoutManager(): RecyclerView.LayoutManager? {
        return LinearLayoutManager(context)
    }

    protected fun scrollToPosition(position: Int) {
        recyclerview.scrollToPosition(position)
    }

    protected open fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    /**
     * RecyclerView顶部留白的距离，大于0时生效
     */
    protected open fun getClipToPadding(): Int {
        return 0
    }

    /**
     * 创建加载更多控件
     */
    protected open fun getLoadMoreView(
        view: RecyclerView?, listener: OnLoadMoreListener
    ): LoadMoreView? {
        // This uses whichever adapter is current, and initFirstPage assigns the new adapter before
        // it calls here.
        return LoadMoreViewFactory.create(view, contentAdapter, listener, "")
    }

}
