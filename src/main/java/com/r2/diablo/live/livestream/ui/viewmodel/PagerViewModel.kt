package com.r2.diablo.live.livestream.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.r2.diablo.live.livestream.entity.PageInfo

abstract class PagerViewModel<T> : StateViewModel() {

    /**
     * Starts as an empty list so observers never receive null.
     */
    val items = MutableLiveData<List<T>>(arrayListOf())

    /**
     * The load-more footer shows loading until a page result changes it.
     */
    val loadMoreState = MutableLiveData(LoadMoreState.SHOW_LOADING)

    /**
     * Stays null until a subclass assigns it.
     */
    var pageLoader: PageInfo? = null

    enum class LoadMoreState {
        HIDE, HAS_MORE, NO_MORE, ERROR, SHOW_LOADING
    }

    abstract fun refreshPage()

    abstract fun loadPage()

    fun getItemsLiveData(): MutableLiveData<List<T>> {
        return items
    }

    fun getLoadMoreLiveData(): MutableLiveData<LoadMoreState> {
        return loadMoreState
    }
}
