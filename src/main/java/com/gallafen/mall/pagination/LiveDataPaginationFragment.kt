/*
 * Turns network responses into ResultState page results, alone or by merging two deferred calls
 * under a CompositeMode, and provides an abstract fragment that shows those results as a paged
 * RecyclerView. Subclasses supply the LiveData, the adapter and requestRemoteData. The fragment
 * requests page 1 on first load and on pull-to-refresh, and the next page on load-more. Each
 * LiveData emission goes through a ResultBuilder whose success, failure and empty callbacks update
 * the list, the footer and the loading, empty or error views. The shared page field decides
 * whether a result replaces the list (page 1) or is appended to it.
 */
package com.gallafen.mall.pagination

import com.gallafen.common.mtop.DiabloDataResult
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import com.gallafen.common.mtop.ResultState
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.mall.pagination.PageData
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment
import com.gallafen.base.uikit.widget.NestedRefreshLayout
import com.gallafen.common.bean.Track
import com.gallafen.common.mtop.ResultBuilder
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreView
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreView as LoadMoreViews
import com.gallafen.mall.res.Drawables
import com.gallafen.mall.res.Layouts
import com.gallafen.mall.res.ResourceIds
import com.gallafen.mall.pagination.StatComponents
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreListener as OnLoadMoreListener

/**
 * mapAction runs only on success; errors pass through with message and code.
 */
fun <T : Any, R : Any> ApiResult<DiabloDataResult<T>>.mapToPaginationData(
    mapAction: (T?) -> PageData<R>
): ResultState<PageData<R>> =
    if (!isSuccess) {
        // On failure mapAction is never called.
        ResultState.ResultError(errorMsg, errorCode)
    } else {
        // data or its result may be null, so mapAction must handle null itself.
        ResultState.ResultSuccess(mapAction(data?.result))
    }

/**
 * Same rules as the non-suspending version, but T and R are not bounded by Any, so nullable
 * element types are allowed.
 */
suspend fun <T, R> ApiResult<DiabloDataResult<T>>.mapToPaginationDataSuspend(
    mapAction: suspend (T?) -> PageData<R>
): ResultState<PageData<R>> =
    if (!isSuccess) {
        ResultState.ResultError(errorMsg, errorCode)
    } else {
        ResultState.ResultSuccess(mapAction(data?.result))
    }

suspend fun <T1, T2, R> compositeToPaginationData(
    first: Deferred<ApiResult<DiabloDataResult<T1>>>,
    mode: CompositeMode = CompositeMode.First,
    second: Deferred<ApiResult<DiabloDataResult<T2>>>,
    function: suspend (T1?, T2?) -> PageData<R>
): ResultState<PageData<R>> {
    // A throwing call becomes null, which counts as not successful. ensureActive rethrows if this
    // coroutine itself was cancelled, so the caller's cancellation is not swallowed. The second
    // call is still awaited after the first one fails.
    val firstResult = try {
        first.await()
    } catch (e: Exception) {
        currentCoroutineContext().ensureActive()
        null
    }
    val secondResult = try {
        second.await()
    } catch (e: Exception) {
        currentCoroutineContext().ensureActive()
        null
    }

    // Example: with First, if the first call succeeds and the second throws, the merge succeeds
    // and function gets null as its second argument.
    val isSuccess = when (mode) {
        CompositeMode.Any -> firstResult?.isSuccess == true || secondResult?.isSuccess == true
        CompositeMode.All -> firstResult?.isSuccess == true && secondResult?.isSuccess == true
        CompositeMode.First -> firstResult?.isSuccess == true
        CompositeMode.Last -> secondResult?.isSuccess == true
    }
    if (!isSuccess) {
        // Codes from both calls are joined, e.g. "E1, E2"; blank ones are dropped.
        val errorCode = listOf(firstResult?.errorCode, secondResult?.errorCode)
            .filterNot { it.isNullOrBlank() }
            .joinToString(", ")
        // Only one message is kept: the first call's message if it is not blank, otherwise the
        // second's, otherwise null.
        val errorMsg = listOf(firstResult?.errorMsg, secondResult?.errorMsg)
            .firstOrNull { !it.isNullOrBlank() }
        return ResultState.ResultError(errorMsg, errorCode)
    }

    // Each side's data is passed whatever that side's own success was; it is null only when its
    // call threw or carried no result.
    val data1 = firstResult?.data?.result
    val data2 = secondResult?.data?.result
    val result = function(data1, data2)
    return ResultState.ResultSuccess(result)
}

abstract class LiveDataPaginationFragment<T> : BaseBizRootViewFragment() {

    /**
     * Built once by getContentAdapter in initRecyclerView. A first page replaces its items with
     * setAll; later pages are added with addAll.
     */
    private var contentAdapter: RecyclerViewAdapter<T>? = null
    var loadMoreView: LoadMoreView? = null
    private var statComponents: StatComponents? = null
    private var track: Track? = null
    /**
     * Page number of the latest result. It is incremented before a load-more request and
     * overwritten by data.page when a non-empty page arrives. checkPull treats 1 as the first
     * page.
     */
    private var page: Int = 1

    /***
     * 空页面 和 错误页面文案
     */
    var emptyTips: String = "暂无相关数据"
    /**
     * These four values are read only once, when onInitView builds StatComponents, so subclasses
     * must set them before then.
     */
    var errorTips: String = ""
    var emptyImageResource = Drawables.common_empty
    var errorImageResource = Drawables.common_error

    /**
     * True when the latest request came from loadFirstPage, false for refresh and load-more; it
     * gates the page stat calls.
     */
    private var mIsFirst = true

    /**
     * Returns the track from the last successful non-null page.
     */
    open fun getTrack(): Track? {
        return track
    }

    abstract fun getPaginationDataLiveData(): LiveData<ResultState<PageData<T>>>

    override fun getContentLayout(): Int {
        return Layouts.common_live_pagination_fragment
    }

    override fun onInitView(view: View) {
        // Pull-to-refresh availability comes from isCanPull. Each success sets it again, which
        // undoes disablePullRefresh.
        requireView().findViewById<NestedRefreshLayout>(ResourceIds.refresh_layout)
            .setEnable(isCanPull())

        statComponents =
            StatComponents(loadingLayout(), emptyTips, errorTips, emptyImageResource, errorImageResource)

        statComponents?.attach(requireView().findViewById(ResourceIds.recyclerview)) {
            loadFirstPage()
        }

        initRecyclerView()

        // The loading view is shown even when the automatic first load is skipped.
        statComponents?.showLoading()

        if (!isIgnoreAutoLoadFirst()) {
            loadFirstPage()
        }

        val builder = ResultBuilder<PageData<T>>()
        builder.onSuccess { data: PageData<T>? ->
            requireView().findViewById<NestedRefreshLayout>(ResourceIds.refresh_layout)
                .finishRefresh()

            requireView().findViewById<NestedRefreshLayout>(ResourceIds.refresh_layout)
                .setEnable(isCanPull())

            if (data == null) {
                // 空页面
                builder.onDataEmpty()
            } else {
                this.track = data.track
                // The footer is enabled and its hasMore state set before the list is checked, so
                // an empty page still updates it.
                loadMoreView?.setLoadMoreEnable(true)

                if (data.hasMore) {
                    loadMoreView?.showHasMore()
                } else {
                    loadMoreView?.showNoMore()
                }

                val list = data.list
                if (list == null || list.isEmpty()) {
                    // 空页面
                    builder.onDataEmpty()
                } else {
                    // The page number from the response decides replace versus append. Example:
                    // load-more raises page to 3, a response with page 3 makes checkPull false, so
                    // its items are appended.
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
            }
        }

        builder.onFailed { errCode, msg ->

            requireView().findViewById<NestedRefreshLayout>(ResourceIds.refresh_layout).finishRefresh()

            // Failure stats are reported only for loadFirstPage requests.
            if (mIsFirst) {
                pageFailStat(errCode, msg)
            }

            if (checkPull()) { // 首页错误态有优先级
                // On page 1 the error view is shown only while the adapter holds at most one item,
                // so a list that is already shown stays visible after a failed refresh.
                if ((contentAdapter?.itemCount ?: 0) <= 1) {
                    statComponents?.showError()
                    disablePullRefresh()
                }
            } else {
                // Here page is above 1 because load-more incremented it; only the footer shows the
                // error.
                loadMoreView?.showLoadError()
            }
        }

        // Mirrors onFailed, but shows the empty view on page 1 and marks no more items on later
        // pages.
        builder.dismissLoading = {

            requireView().findViewById<NestedRefreshLayout>(ResourceIds.refresh_layout).finishRefresh()

            if (mIsFirst) {
                pageEmptyStat()
            }

            if (checkPull()) { // 首页空态有优先级
                if ((contentAdapter?.itemCount ?: 0) <= 1) {
                    statComponents?.showEmpty()
                    disablePullRefresh()
                }
            } else {
                loadMoreView?.showNoMore()
            }
        }


        // Success with data goes to onSuccess, success without data goes to onDataEmpty, loading
        // goes to onLoading, and any other state is treated as a failure with its own code and
        // message.
        getPaginationDataLiveData().observe(this, object : Observer<ResultState<PageData<T>>> {
            override fun onChanged(n: ResultState<PageData<T>>) {
                if (n is ResultState.ResultSuccess) {
                    if (n.data != null) {
                        builder.onSuccess(n.data)
                    } else {
                        builder.onDataEmpty()
                    }
                } else if (n is ResultState.ResultLoading) {
                    builder.onLoading()
                } else {
                    builder.onFailed(n.errorCode, n.errorMsg)
                }
            }
        })

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    /**
     * 数据初始化
     */
    open fun initData() {

    }


    /**
     * Read at init, after every success and in disablePullRefresh.
     */
    open fun isCanPull(): Boolean {
        return true
    }

    /**
     * 是否忽略首页的自动加载，默认不忽略
     */
    open fun isIgnoreAutoLoadFirst(): Boolean {
        return false
    }

    private fun initRecyclerView() {

        contentAdapter = getContentAdapter()
        // RecyclerView rejects setHasStableIds once an adapter has observers, so this must stay
        // before setAdapter below.
        contentAdapter?.setHasStableIds(true)

        requireView().findViewById<NestedRefreshLayout>(ResourceIds.refresh_layout)
            .setOnRefreshListener(object : NestedRefreshLayout.OnRefreshListener {
                // A refresh resets the footer and asks for page 1 with isFirst false, so no page
                // stats are reported for it.
                override fun onRefresh() {
                    statRefresh()
                    loadMoreView?.reset()
                    page = 1
                    remoteData(page)
                }
            })

        // The value is used as the RecyclerView's top padding; clipToPadding is turned off so
        // items scroll under it.
        if (getClipToPadding() > 0) {
            requireView().findViewById<RecyclerView>(ResourceIds.recyclerview)
                .clipToPadding = false
            requireView().findViewById<RecyclerView>(ResourceIds.recyclerview)
                .setPadding(0, getClipToPadding(), 0, 0)
        }

        val itemDecoration = getItemDecoration()
        if (itemDecoration != null) {
            requireView().findViewById<RecyclerView>(ResourceIds.recyclerview)
                ?.addItemDecoration(itemDecoration)
        }

        // Must follow getContentAdapter, because the default getLoadMoreView passes contentAdapter
        // into the footer.
        loadMoreView = getLoadMoreView(
            requireView().findViewById(ResourceIds.recyclerview),
            object : OnLoadMoreListener {
                override fun onLoadMore() {
                    // Incremented before the request, so requestRemoteData gets the page it should
                    // fetch.
                    page++
                    remoteData(page)
                }
            }
        )

        requireView().findViewById<RecyclerView>(ResourceIds.recyclerview)
            ?.setLayoutManager(getLayoutManager())
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerview)
            ?.setAdapter(contentAdapter)
    }

    /**
     * Returns null when the view is gone, where requireView would throw.
     */
    fun getRecyclerView(): RecyclerView? {
        return view?.findViewById(ResourceIds.recyclerview)
    }

    open fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    /**
     * RecyclerView 顶部内边距，大于 0 时关闭 clipToPadding
     */
    open fun getClipToPadding(): Int {
        return 0
    }

    abstract fun getContentAdapter(): RecyclerViewAdapter<T>?

    open fun statRefresh() {

    }

    open fun getLoadMoreView(recyclerView: RecyclerView?, listener: OnLoadMoreListener): LoadMoreView? {
        return LoadMoreViews.create(recyclerView, contentAdapter, listener, "")
    }

    open fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    /**
     * Records where the request came from, then hands off to the subclass, which must publish its
     * result to the LiveData from getPaginationDataLiveData.
     */
    private fun remoteData(page: Int = 1, isFirst:Boolean = false) {
        mIsFirst = isFirst
        requestRemoteData(page)
    }

    abstract fun requestRemoteData(page: Int)

    open fun loadingLayout(): Int {
        return Layouts.common_skeleton_loading
    }

    /***
     * 当前是否为第一页
     */
    private fun checkPull(): Boolean {
        return page == 1
    }

    /***
     * 初始化首页面
     */
    fun initFirstPage(data: List<T>) {
        loadComplete()
        // If the RecyclerView's adapter was swapped, the layout manager and content adapter are
        // attached again before the items are replaced.
        if (requireView().findViewById<RecyclerView>(ResourceIds.recyclerview)
                ?.adapter != contentAdapter
        ) {
            requireView().findViewById<RecyclerView>(ResourceIds.recyclerview)
                ?.setLayoutManager(getLayoutManager())
            requireView().findViewById<RecyclerView>(ResourceIds.recyclerview)
                ?.setAdapter(contentAdapter)
        }
        contentAdapter?.setAll(data)
    }

    /**
     * Only acts when pull-to-refresh is configured on; the next success turns it back on.
     */
    private fun disablePullRefresh() {
        // 只要涉及到错误文案，都无法pull
        if (isCanPull()) {
            requireView().findViewById<NestedRefreshLayout>(ResourceIds.refresh_layout)
                .setEnable(false)
        }
    }

    /***
     * 首页的各种加载
     */
    fun loadFirstPage(isShowLoadingPage: Boolean = true) {
        if (isShowLoadingPage) {
            statComponents?.showLoading()
        }
        // The request is for page 1, but the page field keeps its old value until a non-empty
        // response sets it.
        remoteData(isFirst = true)
    }


    fun showEmptyPage() {
        // Acts only when the latest request was a refresh or load-more, not a loadFirstPage call.
        if (!mIsFirst) {
            disablePullRefresh()
            statComponents?.showEmpty()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /***
     * 滚动到对应的位置
     */
    fun scrollToPosition(position: Int) {
        // Throws if the fragment's view no longer exists, because requireView is used.
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerview)
            .scrollToPosition(position)

    }


}
