/*
 * Base class for paged lists, with state from StateViewModel. Subclasses implement refresh and
 * loadMore, which refreshPage and loadPage call.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.r2.diablo.live.livestream.entity.PageInfo

abstract class PagerViewModel<T> : StateViewModel() {

    /**
     * Starts as an empty list, not null.
     */
    val items = MutableLiveData<MutableList<T>>(arrayListOf())

    val loadMoreState = MutableLiveData(LoadMoreState.SHOW_LOADING)

    /**
     * Null until a subclass sets a page.
     */
    var pageLoader: PageInfo? = null

    enum class LoadMoreState {
        HIDE, HAS_MORE, NO_MORE, ERROR, SHOW_LOADING
    }

    abstract fun refresh()

    abstract fun loadMore()

    fun refreshPage() = refresh()

    fun loadPage() = loadMore()

    val itemsLiveData: MutableLiveData<MutableList<T>>
        get() = items

    val loadMoreLiveData: MutableLiveData<LoadMoreState>
        get() = loadMoreState
}
