/*
 * Runs a paged list screen. Once the view exists, it sets up a status layout, a RecyclerView whose
 * adapter is built from the subclass's view-type registry, and a load-more footer, then observes
 * the view model and starts a refresh. Page state drives the full-screen status layout, load-more
 * state drives the footer, and each item batch is appended to the adapter's list. Reaching the
 * footer calls loadPage, while retries from the empty or error views call refreshPage.
 */
package com.r2.diablo.live.livestream.modules.gift.mycoins

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreView
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import com.r2.diablo.live.livestream.ui.viewmodel.PagerViewModel
import com.r2.diablo.live.livestream.ui.viewmodel.StateViewModel
import com.r2.diablo.live.livestream.widget.status.LiveStreamStatusLayout
import com.r2.diablo.live.livestream.widget.status.TextStatusLayout
import com.r2.diablo.arch.component.hradapter.model.ItemListProvider
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreListener
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.gallafen.mall.res.ResId
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import com.r2.diablo.live.livestream.widget.status.LayoutStatusHandler.StatusLayoutHelper

/**
 * 列表页实现基类，子类提供ViewModel类型和适配器工厂即可实现数据请求和页面刷新
 */
abstract class TemplateListFragment<T, V : PagerViewModel<T>> : BaseFragment() {

    /**
     * Created on first access through LiveRoomHelper with the subclass's class. The type is
     * nullable, so every use goes through a safe call and does nothing when it is null.
     */
    val mViewModel: V? by lazy {
        LiveRoomHelper.createViewModel(this, getViewModelClass())
    }

    private var mRecyclerView: RecyclerView? = null
    /**
     * Assigned in initStatusLayout, which onViewCreated runs first, because the state observer
     * uses it without a null check.
     */
    private lateinit var mStatusLayout: LiveStreamStatusLayout
    private var mLoadMoreView: LoadMoreView? = null
    private var mAdapter: RecyclerViewAdapter<T>? = null

    fun getRecyclerView(): RecyclerView? {
        return mRecyclerView
    }

    fun getDataList(): ItemListProvider<T>? {
        // Returns null until initListView has built the adapter.
        return mAdapter?.getDataList()
    }

    private fun createTextView(text: String): View {
        val textView = TextStatusLayout(requireContext())
        textView.setStatusText(text)
        return textView
    }

    /**
     * ViewModel的类型，由子类提供
     */
    abstract fun getViewModelClass(): Class<V>

    /**
     * 创建RecyclerView的LayoutManager，默认是线性布局，子类可根据需要进行修改
     */
    open fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    /**
     * 创建RecyclerView的ItemDecoration，默认是不画分割线，子类可根据需要进行修改
     */
    open fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    /**
     * 子类需要进行适配器的初始化
     */
    abstract fun setupAdapterFactory(): ViewTypeRegistry<T>

    open fun getEmptyText(): String {
        return "暂无记录"
    }

    fun getLayoutId(): Int {
        return 0
    }

    override fun getHostActivity(): Class<*>? {
        return null
    }

    /**
     * Order matters: the status layout must exist before observers touch it, and the adapter must
     * exist before the load-more view is created from it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStatusLayout(view)
        initListView(view)
        initLoadView()
        initObservable()
        refresh()
    }

    private fun initListView(view: View) {
        this.mRecyclerView = view.findViewById(ResId.recyclerView)
        mRecyclerView?.layoutManager = getLayoutManager()
        mRecyclerView?.itemAnimator = null
        // Starts with an empty list, so rows arrive only through itemsLiveData.
        mAdapter = RecyclerViewAdapter<T>(requireContext(), emptyList(), setupAdapterFactory())
        val itemDecoration = getItemDecoration()
        if (itemDecoration != null) {
            mRecyclerView?.addItemDecoration(itemDecoration)
        }
        mRecyclerView?.adapter = mAdapter
    }

    private fun initLoadView() {
        // The footer's load-more callback asks the view model for the next page.
        mLoadMoreView = LoadMoreView.create(mAdapter, object : LoadMoreListener {
            override fun onLoadMore() {
                mViewModel?.loadPage()
            }
        })
        mLoadMoreView?.setLoadMoreEnabled(true)
        // 没有更多加载结束的视图设置，主要用来控制再也没下一页的情景
        mLoadMoreView?.setNoMoreView(createTextView("没有更多~"))
        // 正在加载的视图
        mLoadMoreView?.setLoadingView(createTextView("加载中…"))
        mLoadMoreView?.setErrorView(createTextView("网络异常,请重试"))
    }

    private fun initObservable() {
        // Any state outside the listed ones, including null, just hides the status layout.
        mViewModel?.stateLive?.observe(viewLifecycleOwner, Observer {
            when (it) {
                StateViewModel.State.LOADING -> StatusLayoutHelper.showLoading(mStatusLayout)
                StateViewModel.State.ERROR -> StatusLayoutHelper.showError(mStatusLayout)
                StateViewModel.State.NETWORK_ERROR -> StatusLayoutHelper.showNetworkError(mStatusLayout)
                StateViewModel.State.EMPTY -> StatusLayoutHelper.showEmpty(mStatusLayout)
                StateViewModel.State.CONTENT -> mStatusLayout.hide()
                else -> mStatusLayout.hide()
            }
        })

        // Any other load-more value, including null, resets the footer.
        mViewModel?.loadMoreLiveData?.observe(viewLifecycleOwner, Observer {
            when (it) {
                PagerViewModel.LoadMoreState.SHOW_LOADING -> showLoadingMoreStatus()
                PagerViewModel.LoadMoreState.HAS_MORE -> showHasMoreStatus()
                PagerViewModel.LoadMoreState.NO_MORE -> showNoMoreStatus()
                PagerViewModel.LoadMoreState.ERROR -> showLoadMoreErrorStatus()
                else -> mLoadMoreView?.reset()
            }
        })

        // Each emission is appended rather than replacing the list, so the view model should emit
        // only each new page. For example, pages of 20 and 15 items give 35 rows.
        mViewModel?.itemsLiveData?.observe(viewLifecycleOwner, Observer {
            mAdapter?.getDataList()?.addAll(it)
        })
    }

    private fun initStatusLayout(view: View) {
        mStatusLayout = view.findViewById(ResId.statusLayout)
        val config = LiveAdapterManager.getInstance().themeConfig
        // Shared by the empty and error views. It calls refreshPage directly, unlike refresh, so
        // the adapter is not cleared on retry.
        val retryClickListener: (View) -> Unit = { mViewModel?.refreshPage() }
        // If the theme config or its page resources are null, none of this runs and getEmptyText
        // is never applied. The retry listeners below are still set.
        config?.getPageStateResource()?.let { resource ->
            mStatusLayout.showLoading(resource.loadingLottiePath)
            mStatusLayout.setEmptyContent(resource.emptyRes, getEmptyText())
            mStatusLayout.setErrorContent(resource.errorRes)
            mStatusLayout.setNetworkErrorContent(resource.networkErrorRes)
        }
        mStatusLayout.setEmptyClickListener(retryClickListener)
        mStatusLayout.setErrorClickListener(retryClickListener)
    }

    open fun showLoadingMoreStatus() {
        mLoadMoreView?.showLoading()
    }

    open fun showHasMoreStatus() {
        mLoadMoreView?.showHasMore()
    }

    open fun showNoMoreStatus() {
        mLoadMoreView?.showNoMore()
    }

    open fun hideLoadMoreStatus() {
        mLoadMoreView?.hide()
    }

    open fun showLoadMoreErrorStatus() {
        mLoadMoreView?.showError()
    }


    /**
     * Clears the shown rows before requesting the first page, so the appended items build up from
     * empty.
     */
    internal fun refresh() {
        mAdapter?.clear()
        mViewModel?.refreshPage()
    }

}
