/*
 * Keeps the search words for one game in memory, stores them as a JSON array in key-value storage,
 * and publishes them through searchHistoryLiveData. Set gameKey before loading or saving, because
 * the storage key is built from it. addSearchHistory and clearSearchHistories change the list,
 * publish it, and persist it. loadRecommend sends the current history along with the ids and posts
 * either the hot-search result or null.
 */
package com.gallafen.mall.legacy.goodslist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.gallafen.mall.legacy.goodslist.bean.HotSearchResult
import com.gallafen.mall.privacymanage.api.IPrivacyManageService
import kotlinx.coroutines.launch
import com.gallafen.arch.core.axis.Axis as ServiceLocator
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.util.JsonUtil
import lib.mall.goods.search.data.GoodsSearchRepository
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
class GoodsSearchHistoryViewModel: ViewModel() {

    val searchHistoryLiveData = MutableLiveData<List<String>>()
    /**
     * The source of truth. Loading appends to it, so calling loadSearchHistories twice duplicates
     * the stored words.
     */
    val searchHistories = mutableListOf<String>()

    val recommendLiveData = MutableLiveData<HotSearchResult>()
    val recommendResult: LiveData<HotSearchResult>
        get() = recommendLiveData

    var gameKey: String = ""

    fun loadSearchHistories(): LiveData<List<String>> {
        // The key is the same as buildHistoryKey, so gameKey "g1" reads "goods_search_history_g1".
        // If nothing is stored, the parse is skipped.
        val historyJson: String = EnvironmentSettings.getInstance().getKeyValueStorage().get(String.format("goods_search_history_%s", gameKey), "")
        if (historyJson.isNotEmpty()) {
            val histories = JsonUtil.parseArray(historyJson, String::class.java) as List<String>
            searchHistories.addAll(histories)
        }
        // Publishes the same mutable list object. Later edits change what observers already hold.
        searchHistoryLiveData.value = searchHistories
        return searchHistoryLiveData
    }

    fun loadRecommend(newGameId: String?, pid: Long?, cid: Long?, platformId: Long?) {
        viewModelScope.launch {
            val params = mutableMapOf<String, String?>()
            // The history travels as one JSON array string inside the string map.
            params["searchKeyHistories"] = JSON.toJSONString(searchHistories)
            params["newGameId"] = newGameId
            // A null id becomes a null map value, not the text "null".
            params["pid"] = pid?.toString()
            params["cid"] = cid?.toString()
            params["platformId"] = platformId?.toString()
            val service = ServiceLocator.getService(IPrivacyManageService::class.java)
            // Falls back to an empty string when the privacy service cannot be found.
            params["personalRecommend"] = service?.getPersonalRecommendSwitchState() ?: ""
            val result = GoodsSearchRepository.loadRecommend(params)
            // Every non-Success result posts null, so observers of recommendResult must handle
            // null.
            if (result is ApiResult.Success) {
                recommendLiveData.postValue(result.data)
            } else {
                recommendLiveData.postValue(null)
            }
        }
    }

    fun addSearchHistory(word: String) {
        // A repeated word is removed here and reinserted at the front below.
        if (searchHistories.contains(word)) {
            searchHistories.remove(word)
        }

        // keep at most 10 entries, newest first
        while (searchHistories.size >= 10) {
            // Trimming stops at 9 entries. With 10 stored, one is dropped and the new word brings
            // the count back to 10.
            searchHistories.removeLast()
        }

        searchHistories.add(0, word)
        // setValue must be called on the main thread, so this method must be called from there.
        searchHistoryLiveData.value = searchHistories
        saveSearchHistories(searchHistories)
    }

    /**
     * A null list is saved as an empty JSON array.
     */
    fun saveSearchHistories(list: MutableList<String>?) {
        EnvironmentSettings.getInstance().getKeyValueStorage().put(buildHistoryKey(gameKey), JsonUtil.toJsonString(list ?: mutableListOf<String>()))
    }

    fun buildHistoryKey(gameKey: String) : String {
        return String.format("goods_search_history_%s", gameKey)
    }

    fun clearSearchHistories() {
        // Storage is emptied before the in-memory list is cleared and published.
        saveSearchHistories(null)
        searchHistories.clear()
        searchHistoryLiveData.value = searchHistories
    }

}
