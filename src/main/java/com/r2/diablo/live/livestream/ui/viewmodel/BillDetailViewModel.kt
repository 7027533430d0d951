/*
 * Loads bill log entries in pages and publishes the screen state, item list and load-more state
 * through the base classes' LiveData fields. refresh checks connectivity, requests the first page
 * and stores a PageInfo built from the reported total count. Later loadMore calls read that
 * PageInfo and advance it. The filter set through setPage is read on every request, and errors
 * arrive either through liveCatch or as a Failure result.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.r2.diablo.live.base.ktutils.liveCatch
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.balance.BillContent
import com.r2.diablo.live.livestream.ui.repository.MyBalanceRepository
import com.r2.diablo.live.livestream.utils.NetworkMonitor
import app.util.ToastUtils
import com.r2.diablo.live.livestream.entity.PageInfo
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

class BillDetailViewModel : PagerViewModel<BillContent>() {

    val repository = MyBalanceRepository()

    /**
     * Filter value passed as the first argument of the bill log request.
     */
    private var page = 0

    fun setPage(page: Int) {
        this.page = page
    }

    override fun refresh() {
        // Without a connection, NETWORK_ERROR is posted and no request is made, so the existing
        // pageLoader stays as it was.
        if (!NetworkMonitor.getInstance().isConnected) {
            stateData.postValue(StateViewModel.State.NETWORK_ERROR)
            return
        }
        stateData.postValue(StateViewModel.State.LOADING)
        viewModelScope.launch {
            // The first page is always requested as page 1 with size 10, whatever the current
            // pageLoader holds.
            repository.getBillLogData(page, 1, 10).liveCatch {
                ToastUtils.show(it.errorMessage)
                stateData.postValue(StateViewModel.State.ERROR)
            }.collect {
                if (it is RemoteResult.Success) {
                    // A missing body or total falls back to 0, giving PageInfo(0).
                    val count = it.value?.totalCount ?: 0L
                    val pageLoader = PageInfo(count)
                    // This replaces the loader on every successful refresh, so later loadMore
                    // calls continue from the new one.
                    this@BillDetailViewModel.pageLoader = pageLoader
                    val content = it.value?.content
                    // Null or empty content posts EMPTY and leaves items and the load-more state
                    // untouched.
                    if (content.isNullOrEmpty()) {
                        stateData.postValue(StateViewModel.State.EMPTY)
                    } else {
                        // If items holds no list, list is null, nothing is added, and null is
                        // posted.
                        val list = items.value
                        list?.clear()
                        list?.addAll(content)
                        items.postValue(list)
                        stateData.postValue(StateViewModel.State.CONTENT)
                        if (pageLoader.hasMore()) {
                            loadMoreState.postValue(PagerViewModel.LoadMoreState.HAS_MORE)
                        } else {
                            loadMoreState.postValue(PagerViewModel.LoadMoreState.NO_MORE)
                        }
                    }
                }
                if (it is RemoteResult.Failure) {
                    ToastUtils.show(it.throwable.message)
                    stateData.postValue(StateViewModel.State.ERROR)
                }
            }
        }
    }

    override fun loadMore() {
        // Nothing happens until a refresh has succeeded and set pageLoader.
        pageLoader?.let { pageInfo ->
            loadMoreState.postValue(PagerViewModel.LoadMoreState.SHOW_LOADING)
            viewModelScope.launch {
                // This asks for the page after the loader's current one, for example page 2 when
                // the current page is 1, using the loader's own page size.
                repository.getBillLogData(page,
                        pageInfo.page + 1, pageInfo.pageSize).liveCatch {
                    ToastUtils.show(it.errorMessage)
                    loadMoreState.postValue(PagerViewModel.LoadMoreState.ERROR)
                }.collect {
                    if (it is RemoteResult.Success) {
                        val content = it.value?.content
                        // Only null content counts as an error here; an empty list still advances
                        // the page.
                        if (content == null) {
                            loadMoreState.postValue(PagerViewModel.LoadMoreState.ERROR)
                        } else {
                            // The page advances only after content arrives, so a failed attempt
                            // asks for the same page number again.
                            pageInfo.nextPage()
                            val list = items.value
                            // Clearing first means items holds only the newly loaded page.
                            list?.clear()
                            list?.addAll(content)
                            items.postValue(list)
                            if (!pageInfo.hasMore()) {
                                loadMoreState.postValue(PagerViewModel.LoadMoreState.NO_MORE)
                            } else {
                                loadMoreState.postValue(PagerViewModel.LoadMoreState.HAS_MORE)
                            }
                        }

                    }
                    // Unlike refresh, a failure here shows no toast and only posts the ERROR
                    // load-more state.
                    if (it is RemoteResult.Failure) {
                        it.throwable
                        loadMoreState.postValue(PagerViewModel.LoadMoreState.ERROR)
                    }
                }
            }

        }
    }
}
