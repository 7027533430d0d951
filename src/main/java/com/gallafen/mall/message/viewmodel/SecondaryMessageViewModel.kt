/*
 * Loads a page of secondary messages for a category and decides whether a message payload is
 * empty. setCategory pushes a request into categoryTrigger, and switchMap runs
 * repository.fetchPage in a coroutine and emits the result as messagesLiveData. Observers
 * therefore see nothing until setCategory is first called.
 */
package com.gallafen.mall.message.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONArray
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.message.model.SecondaryMessageResult
import com.gallafen.mall.message.repository.SecondaryMessageRepository
import shared.app.biz.message.model.SecondaryMessageParams as CategoryRequest
import com.gallafen.arch.netadapter.retrofit.base.Response as DataResult
import com.r2.diablo.arch.library.base.util.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 二级消息列表的ViewModel
 */
class SecondaryMessageViewModel(private val repository: SecondaryMessageRepository) :
    ViewModel() {

    private val categoryTrigger = MutableLiveData<CategoryRequest>()

    /**
     * When a new category arrives, switchMap drops the previous liveData source, so later
     * emissions from an older fetch no longer reach results.
     */
    private val results: LiveData<DataResult<DiabloDataResult<SecondaryMessageResult>>> =
        categoryTrigger.switchMap {
            liveData(viewModelScope.coroutineContext + Dispatchers.Main) {
                emit(repository.fetchPage(it))
            }
        }

    val messagesLiveData: LiveData<DataResult<DiabloDataResult<SecondaryMessageResult>>>
        get() = results

    fun setCategory(category: Int) {
        categoryTrigger.value = CategoryRequest(category)
    }

    /**
     * 返回消息是空的逻辑：
     * 1. 如果dx消息为空，或解析不出数据，则是空消息
     * 2. 如果dx消息有数据，第一个数据里的消息是空，则是空消息
     */
    fun isMessagesEmpty(messages: JSONArray?): Boolean {
        if (messages == null || messages.isEmpty()) {
            return true
        } else {
            // Re-serializes the array to text and parses each element as MessageDxData; a null
            // parse result falls through to the final return true.
            val dxDataList = JsonUtils.parseList(
                messages.toString(),
                MessageDxData::class.java
            )
            dxDataList?.let {
                // Only the first element decides the result; an empty parsed list reaches the
                // final return true.
                val dxData = it.firstOrNull()
                if (dxData != null) {
                    val messages1 = dxData.data?.messages
                    return messages1 == null || messages1.isEmpty()
                }
            }
        }
        return true
    }

    /**
     * 清理该分类下的二级消息数量
     */
    fun clearMessageCountByCategory(messageCategory: Int) {
        // Runs in viewModelScope, so the call is cancelled if the ViewModel is cleared first.
        viewModelScope.launch(Dispatchers.Main) {
            repository.markCategoryRead(messageCategory)
        }
    }
}
