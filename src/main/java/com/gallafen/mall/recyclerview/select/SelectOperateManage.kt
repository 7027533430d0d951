/*
 * Keeps a paged list of selectable items in LiveData and applies selection changes to it. Pages
 * come from the strategy passed in, and each new item takes on the current select-all and
 * select-enable state before it is appended to the shared list. Selection calls change the item
 * objects in place and then post the position, the select-all flag and a `change` tick so
 * observers can recount. Most updates go through `postValue`, so observers see them
 * asynchronously.
 */
package com.gallafen.mall.recyclerview.select

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.gallafen.mall.pagination.PageData
import shared.mall.module.select.strategy.OperateStrategy as SelectStrategy
import com.gallafen.common.mtop.ResultState

class SelectOperateManage<Result, Item : SelectItem>(private val viewModelScope: CoroutineScope,
                                                     private val operateStrategy: SelectStrategy<Result, Item>) {
    private val _dataLive = MutableLiveData<MutableList<Item>>().apply {
        value = ArrayList()
    }
    private val resultLive = MutableLiveData<ResultState<PageData<Item>>>()
    private val positionLive = MutableLiveData<Int>()
    private val enableLive = MutableLiveData<Boolean>()
    private val changeLive = MutableLiveData<Unit>()
    private val allSelectedLive = MutableLiveData<Boolean>()

    val selectEnable: LiveData<Boolean>
        get() = enableLive

    val data: LiveData<MutableList<Item>>
        get() = _dataLive

    val result: LiveData<ResultState<PageData<Item>>>
        get() = resultLive


    val selectedPosition: LiveData<Int>
        get() = positionLive

    val change: LiveData<Unit>
        get() = changeLive

    val allSelected: LiveData<Boolean>
        get() = allSelectedLive

    fun selectEnableChange(enable: Boolean) {
        viewModelScope.launch {
            val value = _dataLive.value
            value?.forEach {
                it.selectEnable = enable
                it.isSelected = false
            }
            _dataLive.postValue(value)
            allSelectedLive.postValue(false)
            changeLive.postValue(Unit)
            enableLive.postValue(enable)
        }
    }

    fun loadData(page: Int) {
        // The list is cleared before the coroutine starts, so for page 1 `lastItem` is null and
        // `fetchPage` gets no cursor.
        if (page == 1) {
            _dataLive.value?.clear()
        }
        viewModelScope.launch {
            val lastItem = _dataLive.value?.lastOrNull()
            val result = operateStrategy.fetchPage(page, lastItem)
            val state: ResultState<PageData<Item>> = if (!result.isSuccess) {
                ResultState.ResultError(code = result.errorCode, msg = result.errorMsg, detail = result.data)
            } else {
                val data = result.data
                val list = operateStrategy.toItems(data)
                // New items follow the current select-all and select-enable state
                list.forEach {
                    it.isSelected = (allSelectedLive.value
                            ?: false) && operateStrategy.canSelect(it)
                    it.selectEnable = enableLive.value ?: false
                }
                (_dataLive.value ?: mutableListOf()).addAll(list)
                ResultState.ResultSuccess(operateStrategy.mapToPaginationData(page, list, data))
            }
            // Rows loaded while select-all is on arrive already selected, so a `change` tick is
            // needed for counts to include them.
            state.data?.list?.count { it.isSelected }?.let {
                if (it > 0) {
                    changeLive.postValue(Unit)
                }
            }
            resultLive.postValue(state)
        }
    }

    /**
     * `selectAllTotal` lets select-all be judged against a server-side total rather than the rows
     * loaded so far.
     */
    fun selectItem(index: Int, selected: Boolean, selectAllTotal: Int? = null) {
        _dataLive.value?.getOrNull(index)?.let {
            it.isSelected = selected
            positionLive.postValue(index)
            // Without a total, everything counts as selected when no unselected item is left
            val allSelected = if (selectAllTotal == null) {
                _dataLive.value?.firstOrNull { !it.isSelected } == null
            } else {
                // For example, with a total of 10 and 3 rows loaded and selected, the count is 3,
                // so this gives false.
                _dataLive.value?.count { it.isSelected } == selectAllTotal
            }
            allSelectedLive.postValue(allSelected)
            changeLive.postValue(Unit)
        }
    }

    fun selectAll(selected: Boolean) {
        val value = _dataLive.value
        value?.forEach {
            // Rows the strategy refuses keep their current state either way. A refused row that is
            // already selected stays selected even when everything is deselected.
            it.isSelected = if (selected) {
                it.isSelected || operateStrategy.canSelect(it)
            } else {
                it.isSelected && !operateStrategy.canSelect(it)
            }
        }
        _dataLive.postValue(value)
        allSelectedLive.postValue(selected)
        changeLive.postValue(Unit)
    }

    fun removeItems(items: List<Any>?) {
        if (items != null) {
            _dataLive.value?.let {
                changeLive.postValue(Unit)
                // `removeAll` matches by `equals`, and `setValue` below, unlike `postValue`, runs
                // only on the main thread.
                it.removeAll(items)
                _dataLive.value = it
            }
        }
    }
}
