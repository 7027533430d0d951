/*
 * Keeps the live-search history in the app's key-value store and fetches search warm-up data and
 * suggested words from the live API. History is read back by parsing the stored value as a list of
 * strings under one fixed key. Both network calls ask for page 1 with 10 items.
 */
package com.gallafen.mall.live.repositroy

import com.alibaba.fastjson.JSONArray
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.live.api.ILiveApi
import com.gallafen.mall.live.entity.LiveSearchPreInfoResponse
import com.gallafen.mall.live.entity.LiveSearchRecommendResponse
import shared.mall.common.storage.putObject
import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponse
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.util.JsonUtil
import com.r2.diablo.arch.library.base.keyvaluestorage.IKeyValueStorage as KeyValueStore

class LiveSearchRepository {
    /**
     * Created on first use, so the API service and store are not touched until a method needs
     * them.
     */
    private val mLiveService: ILiveApi by lazy { ApiServiceFactory.instance.create(ILiveApi::class.java) }

    private val mmkv: KeyValueStore by lazy {
        EnvironmentSettings.getInstance().getKeyValueStore()
    }

    companion object {
        private const val KEY_SEARCH_HISTORY: String = "key_search_history_live" //搜索历史
    }

    // 获取已缓存的搜索历史
    fun getSearchHistory(): List<String> {
        // An empty string is the default when the key is absent. If parsing yields null, callers
        // get an empty list instead.
        return JsonUtil.parseArray(mmkv.get(KEY_SEARCH_HISTORY, ""), String::class.java) ?: emptyList()
    }

    // 缓存搜索历史
    fun saveSearchHistory(list: List<String>?) {
        // Whatever list is given, null included, is passed to putObject under the same key that
        // getSearchHistory reads.
        mmkv.putObject(KEY_SEARCH_HISTORY, list)
    }

    // 获取搜索预热
    suspend fun fetchSearchPreInfo(list: List<String>): ApiResponse<DiabloDataResult<LiveSearchPreInfoResponse>> {
        // The history words are copied into a JSONArray so the request carries them as an array.
        // An empty list sends an empty array.
        val array = JSONArray()
        list.forEach {
            array.add(it)
        }
        return mLiveService.getLiveSearchPreInfo(
            RequestParams.newBuilder()
                .put("searchHistoryWords", array)
                .put("page", 1)
                .put("pageSize", 10)
                .build()
        )
    }

    // 获取联想词
    suspend fun fetchRecommendWords(keyWord: String): ApiResponse<DiabloDataResult<LiveSearchRecommendResponse>> {
        // keyWord is sent as given. Like the warm-up call, only the first page of 10 suggestions
        // is requested.
        return mLiveService.getLiveSearchRecommendWords(
            RequestParams.newBuilder()
                .put("keyWord", keyWord)
                .put("page", 1)
                .put("pageSize", 10)
                .build()
        )
    }
}
