/*
 * Backs a goods search screen. It keeps up to ten search words in memory, newest first, and saves
 * them as JSON in key-value storage under a key built from historyKeySuffix. It publishes that
 * list through a LiveData. It also requests recommended hot search words in a coroutine and posts
 * the result, or null, to hotSearch. It sends show or click statistics built from a
 * GoodsSearchHistoryStatBean. Callers set historyKeySuffix before loadSearchHistories so that
 * reads and writes use the same key.
 */
package com.gallafen.mall.goodslist.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.gallafen.mall.goodslist.api.GoodsListApi
import com.gallafen.mall.goodslist3.bean.GoodsSearchHistoryStatBean
import com.gallafen.mall.goodslist.bean.HotSearchResult
import com.gallafen.mall.privacymanage.api.IPrivacyManageService
import kotlinx.coroutines.launch
import com.gallafen.common.mtop.ApiServiceManager as ApiLocator
import com.gallafen.common.stat.BizLogBuilder as StatTracker
import com.gallafen.common.stat.TrackHelper

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.util.JsonHelper
import com.gallafen.common.mtop.RequestParams
import com.gallafen.arch.core.axis.Axis as ServiceLocator

/**
 * 商品列表搜索ViewModel
 */
class GoodsListSearchViewModel(private val goodsApi: GoodsListApi = ApiLocator.instance.get(GoodsListApi::class.java)) : ViewModel() {
    // 商品搜索历史
    private val histories = MutableLiveData<List<String>>()
    /**
     * The same list object is passed to histories and returned by getHistoryList, so changes made
     * here are seen through both.
     */
    private val searchHistories = mutableListOf<String>()

    private var hotSearchData = MutableLiveData<HotSearchResult>()
    val hotSearch: LiveData<HotSearchResult> = hotSearchData
    // 历史记录key后缀
    var historyKeySuffix: String = ""

    companion object {
        private const val MAX_HISTORY_COUNT = 10
    }

    /**
     * 读取搜索记录
     */
    fun loadSearchHistories(): LiveData<List<String>> {
        val prev = EnvironmentSettings.getInstance().keyValueStorage.get(buildHistoryKey(historyKeySuffix), "")
        // A stored empty string means there is no history; otherwise the JSON array is parsed and
        // appended to the in-memory list.
        if (prev.isNotEmpty()) {
            searchHistories.addAll(
                JsonHelper.parseList(
                    prev,
                    String::class.java
                )
            )
        }
        histories.value = searchHistories
        return histories
    }

    /**
     * 清空搜索记录
     */
    fun clearHistory() {
        // Writes an empty string to storage, which loadSearchHistories reads as no history, then
        // empties memory and notifies observers.
        saveSearchHistories(null)
        searchHistories.clear()
        histories.value = searchHistories
    }

    /**
     * 保存搜索记录
     * @param history 搜索历史
     */
    fun saveSearchHistories(history: List<String>?) {
        EnvironmentSettings.getInstance().keyValueStorage.put(
            buildHistoryKey(historyKeySuffix),
            history?.let { JsonHelper.toJson(it) } ?: ""
        )
    }

    /**
     * For example, suffix 123 gives goods_search_history_123.
     */
    fun buildHistoryKey(suffix: String): String {
        return java.lang.String.format("goods_search_history_%s", suffix)
    }

    /**
     * 保存搜索关键词
     */
    fun addSearchWord(word: String) {
        // 重复数据,去掉以前的,前置到前面
        if (searchHistories.contains(word)) {
            searchHistories.remove(word)
        }

        // 最多保存10个
        while (searchHistories.size >= MAX_HISTORY_COUNT) {
            // Drops words from the oldest end until there is room for one more. With ten stored
            // words and a new word, the tenth is dropped and the new word goes to index 0, leaving
            // ten.
            searchHistories.removeLast()
        }

        searchHistories.add(0, word)
        histories.value = searchHistories
        // Each change is written to storage at once, so storage matches memory after this call.
        saveSearchHistories(searchHistories)
    }

    /**
     * 当前搜索记录
     */
    fun getHistoryList(): List<String> {
        return searchHistories
    }

    /**
     * 加载猜你想搜
     */
    fun loadRecommend(newGameId: String?, pid: Long?, cid: Long?, platformId: Long?) {
        viewModelScope.launch {
            // The current history is sent as a JSON array. The nullable ids are converted with
            // toString only when present, and a missing personal recommend switch state is sent as
            // an empty string.
            val params = RequestParams.builder()
                .add("searchKeyHistories", JSON.toJSONString(searchHistories))
                .add("newGameId", newGameId)
                .add("pid", pid?.toString())
                .add("cid", cid?.toString())
                .add("platformId", platformId?.toString())
                .add(
                    "personalRecommend",
                    ServiceLocator.getService<IPrivacyManageService>(IPrivacyManageService::class.java).getPersonalRecommendSwitchState() ?: ""
                )
                .build()
            val e = goodsApi.loadRecommend(params)
            // Observers of hotSearch receive null both when the request fails and when the result
            // has no hotkeyDTOS, so they must handle null.
            if (e.isSuccess) {
                if (e.data?.result?.hotkeyDTOS != null) {
                    hotSearchData.postValue(e.data?.result)
                } else {
                    hotSearchData.postValue(null)
                }
            } else {
                hotSearchData.postValue(null)
            }
        }
    }

    fun reportSearchStat(isShow: Boolean, statBean: GoodsSearchHistoryStatBean) {
        // Show and click events carry the same fields; only the event kind differs.
        val tracker: StatTracker = if (isShow) {
            StatTracker.makeShow("show")
        } else {
            StatTracker.makeClick("click")
        }
        tracker.setSpm(statBean.page, statBean.currentSpm, statBean.spmUrl, "")
        tracker.put("card_name", statBean.cardName)
        tracker.putOptionalArg("game_id", statBean.gameId)
        tracker.putOptionalArg("game_name", statBean.gameName)
        tracker.putOptionalArg("item_name", statBean.itemName)
        tracker.putOptionalArg("btn_name", statBean.btnName)
        tracker.putOptionalArg("query_id", statBean.queryId)
        tracker.putOptionalArg("pid", statBean.pid)
        tracker.putOptionalArg("pname", statBean.pname)
        tracker.putOptionalArg("cid", statBean.cid)
        tracker.putOptionalArg("cname", statBean.cname)
        tracker.putOptionalArg("game_os", statBean.game_os)
        tracker.putOptionalArg("item_type", statBean.itemType)
        tracker.putOptionalArg("url", statBean.url)
        // Position is sent only when it is not -1, and num with its reco_num copy only when it is
        // non-zero.
        if (statBean.position != -1) {
            tracker.put("position", statBean.positionStr)
        }
        if (statBean.num != 0) {
            tracker.put("num", statBean.num)
            tracker.put("reco_num", statBean.num)
        }
        TrackHelper.appendTrack(tracker, statBean.track)
        tracker.send()
    }
}
